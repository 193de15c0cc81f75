/*
 * Parses a numeric string of integer, decimal or floating-point form in one left-to-right pass and
 * records where its significant digits, decimal mark and exponent digits lie, without converting
 * it to a number. The constructor runs parseReal to fill the position, count and flag fields. The
 * getters then rebuild the mantissa, exponent and scale from those positions in the kept string,
 * so that the value equals getMantissa times ten to getScaledExponent. Calling normalize
 * afterwards changes mDigits and mScale, which later getter calls read.
 */
package com.obvivia.util;

import java.math.BigInteger;

public class NRxReal
{
	/** NR1 format string (integer). */
	public static final int cNR1 = 1;

	/** NR2 format string (decimal). */
	public static final int cNR2 = 2;

	/** NR3 format string (floating-point). */
	public static final int cNR3 = 3;

	protected static final int C_NEG = 1;
	protected static final int C_DIGIT = 2;
	protected static final int C_MARK = 4;
	protected static final int C_EXP = 8;
	protected static final int C_EXP_DIG = 16;
	protected static final int C_EXP_NEG = 32;

	protected static final char SPACE = ' ';
	protected static final char PLUS = '+';
	protected static final char COMMA = ',';
	protected static final int MINUS = '-';
	protected static final int DOT = '.';

	protected static final int MAX_DIGITS =
					Long.toString(Long.MAX_VALUE).length();

	private String mValue = null;
	private int mContains = 0;
	private int mDigits = 0;
	/**
	 * Index where leading zeros ended: the first non-zero integer digit, or the mark or exponent
	 * letter when the integer part was all zeros.
	 */
	private int mFirstDigit = -1;
	private int mDecimalPos = -1;
	private int mExpStart = -1;
	private int mExpDigits = 0;
	private int mScale = 0;
	private boolean mNonZero = false;
	private int mFormat = 0;


	public NRxReal(String number) throws NumberFormatException
	{
		mValue = number;
		mFormat = parseReal(mValue);
	}


	public final int getDecimalMarkPosition()
	{
		return(mDecimalPos);
	}


	/**
	 * Strips leading exponent zeros and prefixes '-' when negative, so "e-007" gives "-7". With no
	 * exponent, no exponent digits or only zeros it returns "0".
	 */
	public final String getExponent()
	{
		String result = "0";
		int nonZeroPos = 0;

		if (hasExponent() && mExpDigits > 0)
 		{
			while (nonZeroPos < mExpDigits &&
				   Character.digit(mValue.charAt(mExpStart + nonZeroPos), 10) == 0)
			{
				nonZeroPos++;
			}

			if (nonZeroPos < mExpDigits)
			{
				if ((mContains & C_EXP_NEG) != 0)
				{
					result = new StringBuffer("-").
							 append(mValue.substring(mExpStart + nonZeroPos,
									mExpStart + mExpDigits)).toString();
				}
				else
				{
					result = mValue.substring(mExpStart + nonZeroPos,
									mExpStart + mExpDigits);
				}
			}
		}

		return(result);
	}


	public final int getFormat()
	{
		return(mFormat);
	}


	/**
	 * Returns the significant digits with the mark removed and '-' prefixed when negative. A zero
	 * value gives "0" without a sign.
	 */
	public final String getMantissa()
	{
		int startDigitPos, digitCt = 0, startDecimalPos = 0, decimalCt = 0;

		if (mDigits <= 0 || isZero())
		{
			 return("0");
		}

		startDigitPos = mFirstDigit;
		digitCt = mDigits;

		if (hasDecimalMark())
		{
			// The integer part was all zeros, so zeros right after the mark are skipped as well:
			// "0.0012" gives "12". The loop ends because isZero was false, so a non-zero digit
			// lies ahead.
			if (mFirstDigit == mDecimalPos)
			{
				digitCt = 0;
				startDecimalPos = mFirstDigit + 1;
				int nonZeroPos = 0;

				while (nonZeroPos < mDigits &&
					   Character.digit(mValue.charAt(startDecimalPos), 10) == 0)
				{
					nonZeroPos++;
					startDecimalPos++;
				}

				decimalCt = mDigits - nonZeroPos;
			}
			else
			{
				digitCt = mDecimalPos - mFirstDigit;
				// The cap matters after normalize has dropped zeros to the left of the mark. For
				// "100.0", mDigits becomes 1 while three integer positions remain, giving mantissa
				// "1".
				if (digitCt > mDigits)
				{
					digitCt = mDigits;
				}

				startDecimalPos = mDecimalPos + 1;
				decimalCt = mDigits - digitCt;
			}
		}

		StringBuffer result = new StringBuffer(digitCt + decimalCt + 1);

		if ((mContains & C_NEG) != 0)
		{
			result.append('-');
		}

		if (digitCt > 0)
		{
			result.append(mValue.substring(startDigitPos,
										   startDigitPos + digitCt));
		}

		if (decimalCt > 0)
		{
			result.append(mValue.substring(startDecimalPos,
										   startDecimalPos + decimalCt));
		}

		return(result.toString());
	}


	public final int getScale()
	{
		return(mScale);
	}


	/**
	 * Exponent minus scale: "1.5e3" has scale 1, giving 3 - 1 = 2, and 15 x 10^2 = 1500.
	 */
	public final String getScaledExponent()
	{
		String exponent = getExponent();
		int scale = getScale();

		if (exponent.equals("0"))
		{
			return(Integer.toString(-scale));
		}

		if (scale == 0)
		{
			return(exponent);
		}

		int eLen = exponent.length();

		// These strings hold at most 18 digits, so they fit a long with room to subtract an int
		// scale. Longer exponents go through BigInteger.
		if (eLen < MAX_DIGITS ||
			(exponent.charAt(0) == '-' && eLen <= MAX_DIGITS))
		{
			return(Long.toString(Long.parseLong(exponent) - scale));
		}

		BigInteger biExp = new BigInteger(exponent);
		BigInteger biScale = new BigInteger(Integer.toString(scale));

		return(biExp.subtract(biScale).toString());
	}


	public final boolean hasDecimalMark()
	{
		return((mContains & C_MARK) != 0);
	}


	public final boolean hasDigits()
	{
		return((mContains & C_DIGIT) != 0);
	}


	public final boolean hasExpDigits()
	{
		return((mContains & C_EXP_DIG) != 0);
	}


	public final boolean hasExponent()
	{
		return((mContains & C_EXP) != 0);
	}


	public final boolean isZero()
	{
		return(!mNonZero);
	}


	/**
	 * Drops trailing zero digits, lowering mDigits and mScale by one for each zero so the value is
	 * unchanged. For example, "1200" becomes mantissa "12" with scale -2.
	 */
	public void normalize()
	{
		if (isZero() || mDigits <= 0)
		{
			return;
		}

		// With a mark, the digits span mDigits + 1 characters from mFirstDigit, so the last digit
		// sits at mFirstDigit + mDigits; without a mark it sits one earlier. The mark is stepped
		// over below, so "100.0" loses zeros on both sides of it.
		int scalePos = mFirstDigit + mDigits;
		if (!hasDecimalMark())
		{
			scalePos--;
		}

		while (mDigits > 0)
		{
			char digit = mValue.charAt(scalePos);
			if (digit == DOT || digit == COMMA)
			{
				scalePos--;
				continue;
			}

			if (Character.digit(digit, 10) == 0)
			{
				scalePos--;
				mDigits--;
				mScale--;
			}
			else
			{
				return;
			}
		}
	}


	/**
	 * Returns cNR3 if an exponent letter appeared, else cNR2 if a mark appeared, else cNR1. Only
	 * leading spaces are skipped. A second mark, a trailing space or any other unexpected
	 * character throws NumberFormatException.
	 */
	protected int parseReal(String numStr) throws NumberFormatException
	{
		final int STRLEN = numStr.length();
		final int ST_START = 0; // Skipping spaces; looking for sign or number.
		final int ST_ZEROS = 1; // Skipping leading zeros.
		final int ST_DIGIT = 2; // Scanning integer digits.
		final int ST_DPOINT = 3; // Found decimal mark; scanning fraction digits.
		final int ST_EXP = 4; // Expecting 'e' or 'E'.
		final int ST_EXP_SIGN = 5; // Found 'e' or 'E'; looking for sign or exp digits.
		final int ST_EXP_DIG = 6; // Scanning exponent digits.

		int state = ST_START;

		for (int chPos = 0; chPos < STRLEN; chPos++)
		{
			char ch = numStr.charAt(chPos);

			switch (state)
			{
			case ST_START:
				if (ch == SPACE)
				{
					continue;
				}

				state = ST_ZEROS;
				if (ch == MINUS)
				{
					mContains |= C_NEG;
					continue;
				}
				else if (ch == PLUS)
				{
					continue;
				}

				// No break! Fall through to skip leading zeros.

			case ST_ZEROS:
				if (Character.isDigit(ch) && Character.digit(ch, 10) == 0)
				{
					mContains |= C_DIGIT;
					continue;
				}

				// A non-zero digit, a mark or an exponent letter ends the leading zeros. Breaking
				// out of the switch hands this same character to the integer-digit code below.
				state = ST_DIGIT;
				mFirstDigit = chPos;
				break;

			case ST_DIGIT:
				break;

			case ST_DPOINT:
				if (Character.isDigit(ch))
				{
					int digit = Character.digit(ch, 10);
					if (digit >= 0 && digit <= 9)
					{
						if (digit != 0)
						{
							mNonZero = true;
						}

						mDigits++;
						continue;
					}
				}

				// No break! Fall through to look for the exponent marker.

			case ST_EXP:
				if (ch != 'E' && ch != 'e')
				{
					throw new NumberFormatException();
				}

				mContains |= C_EXP;
				state = ST_EXP_SIGN;
				continue;

			case ST_EXP_SIGN:
				state = ST_EXP_DIG;
				if (ch == MINUS)
				{
					mContains |= C_EXP_NEG;
					continue;
				}
				else if (ch == PLUS)
				{
					continue;
				}

				// No break! Fall through to look for digits.

			case ST_EXP_DIG:
				if (Character.isDigit(ch))
				{
					int digit = Character.digit(ch, 10);
					if (digit >= 0 && digit <= 9)
					{
						if (mExpDigits == 0)
						{
							// Leading exponent zeros are counted here; getExponent strips them
							// later.
							mExpStart = chPos;
						}

						mExpDigits++;
						continue;
					}
				}

				throw new NumberFormatException();

			default:
				continue;
			}

			// Integer digit state: count digits until a decimal mark or other character.

			if (Character.isDigit(ch))
			{
				int digit = Character.digit(ch, 10);
				if (digit >= 0 && digit <= 9)
				{
					mNonZero = true;
					mDigits++;
					continue;
				}
			}

			if (ch != DOT && ch != COMMA)
			{
				if (ch != 'E' && ch != 'e')
				{
					throw new NumberFormatException();
				}

				mContains |= C_EXP;
				state = ST_EXP_SIGN;
			}
			else
			{
				mContains |= C_MARK;
				mDecimalPos = chPos;
				state = ST_DPOINT;
			}
		}

		if (mDigits > 0)
		{
			mContains |= C_DIGIT;
		}

		if (mExpDigits > 0)
		{
			mContains |= C_EXP_DIG;
		}

		// Fraction digits are the counted digits minus the integer positions: "123.45" gives 0 + 5
		// - 3 = 2, and "0.0012" gives 1 + 4 - 1 = 4.
		if (hasDecimalMark() && mDigits > 0)
		{
			mScale = mFirstDigit + mDigits - mDecimalPos;
		}

		if (hasExponent())
		{
			return(cNR3);
		}

		if (hasDecimalMark())
		{
			return(cNR2);
		}

		return(cNR1);
	}
}
