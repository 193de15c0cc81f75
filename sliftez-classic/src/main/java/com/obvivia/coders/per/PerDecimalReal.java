package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractReal;
import com.obvivia.asn1.DecimalReal;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;
import com.obvivia.util.NRxReal;

/**
 * Encodes ASN.1 DecimalReal values in PER format.
 */
final class PerDecimalReal extends PerReal {

	// singleton instance of this class
	static PerCoderPrimitive c_primitive = new PerDecimalReal();
	
	protected static final int cDECIMAL_NR3 = 3;
	
	/**
	 * Only encoding is specialised here. Decoding is inherited from PerReal.
	 */
	int encode(PerCoder coder, AbstractData sourceData, TypeInfo typeInfo, OutputBitStream output)  throws EncoderException
	{
		int nWritten = 0; // bits written
		
		try 
		{
			String sval = ((AbstractReal)sourceData).decimalValue();			

			/* does it match +/- infinity */
			if (sval.equals(DecimalReal.PLUS_INFINITY.decimalValue()))
			{
				// Each infinity is a length of 1 followed by one aligned special octet: 0x40 for
				// plus and 0x41 for minus infinity.
				nWritten += coder.encodeLengthDeterminant(1, output);
				// align now if necessary
				nWritten += coder.align(output);

				output.write(cREAL_PLUS_INFINITY);
				if (coder.tracingEnabled()) {
					coder.trace( new PerTracePrimitive(8, 0, false, false, true));
					coder.trace( new PerTraceContents("PLUS-INFINITY"));						
				}
				nWritten += 8;
				return nWritten;
			}
			else if (sval.equals(DecimalReal.MINUS_INFINITY.decimalValue()))
			{
				nWritten += coder.encodeLengthDeterminant(1, output);
				// align now if necessary
				nWritten += coder.align(output);
				output.write(cREAL_MINUS_INFINITY);
				if (coder.tracingEnabled()) {
					coder.trace( new PerTracePrimitive(8, 0, false, false, true));
					coder.trace(new PerTraceContents("MINUS-INFINITY"));
				}
				nWritten += 8;
				return nWritten;
			}
			else
			{
				String nrx_result = null;
				if ((nrx_result = toCanonicNR3(sval)) == null)
	                throw new EncoderException(ExceptionDescriptor._inval_dec_real, null, sval);

				// Zero is written as a length of 0 with no content octets.
				if (nrx_result.equals("0")) 
				{
					nWritten += coder.encodeLengthDeterminant(0, output);
					
					if (coder.tracingEnabled())						{
						coder.trace(new PerTracePrimitive(0,0,false, false, true));
						coder.trace(new PerTraceContents("0.0"));
					}
					
				}
				else if (nrx_result != null)  
				{
					int nBytes = nrx_result.length();
					// The length counts the format octet plus one octet per character. A
					// 6-character NR3 string gives 7.
					nWritten += coder.encodeLengthDeterminant(nBytes + 1, output);
					
					// reject any fragmentation attempts
					if (coder.moreFragments())
						throw new EncoderException(ExceptionDescriptor._real_too_large, null, "unexpected fragmentation");
					
					// align now if necessary
					coder.align(output);
	 
					output.write(cDECIMAL_NR3);
					if (coder.tracingEnabled())
						coder.trace(new PerTracePrimitive(8 * (nBytes + 1),0,false, false, true));
					// format identifier octet
					nWritten += 8;

					for ( int i = 0 ; i < nBytes; i++)
					{
						// Each character of the NR3 string is written as one octet.
						output.write(nrx_result.charAt(i));
						nWritten += 8;
					}
					if (coder.tracingEnabled())						{
						coder.trace(new PerTraceContents(nrx_result));
					}
				}
			}
		} 
		catch (Exception ex) 
		{
			throw EncoderException.wrapException(ex);
		}
		return nWritten;
	}
	
	
	/**
	 * Returns the PerCoderPrimitive instance which encodes or decodes a PER decimal real.
	 * 
	 * @return PerCoderPrimitive instance
	 */
	static PerCoderPrimitive getInstance() {
		return c_primitive;
	}
	
		
	/**
		Converts the specified string into canonical NR3 form.
		The returned string has the normalized mantissa, a '.', an 'E' and the
		scaled exponent; zero is returned as "0".
		@param input string value of a real number
		@return converted value or null if any error occurred
	*/
	String toCanonicNR3(String input) {
		String output = null;
		try {
			NRxReal rval = new NRxReal (input);
			// A value with no digits, or with an exponent marker but no exponent digits, yields
			// null, and encode reports it as invalid.
			if (! rval.hasDigits()) return null; 
			else if (rval.hasExponent() && ! rval.hasExpDigits()) return null;
			if (rval.isZero()) 
				output = "0";
			else {
				rval.normalize();
				// The mantissa is followed by "." and "E", then the exponent. A mantissa of "15"
				// with exponent "-1" gives "15.E-1", and an exponent of "0" is written "+0".
				output = rval.getMantissa() + "." + "E";
				String exp = rval.getScaledExponent();
				if (exp.equals("0"))
					output += "+0";
				else
					output += exp;
			}
		} catch (Exception ignore) {
			// Any parse failure is also reported as null.
			return null;
		}
		return output;
	}
}
