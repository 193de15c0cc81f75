package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractReal;
import com.obvivia.coders.DecoderException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;
import com.obvivia.util.NRxReal;

import java.io.IOException;

/**
 * The BER coder for the REAL data type.
 */
public abstract class BerReal extends BerPrimitive {
	
	 /**
	  * Identification octets from X.690. 0x80 and 0xC0 are the binary form with the sign bit clear
	  * or set and every other format bit zero. 0x40 and 0x41 are the one-octet PLUS-INFINITY and
	  * MINUS-INFINITY encodings.
	  */
	 protected static final int cREAL_POS = 0x80;
	 
	 protected static final int cREAL_NEG = 0xC0;
	 
	 protected static final int cREAL_PLUS_INFINITY = 0x40;
	 
	 protected static final int cREAL_MINUS_INFINITY = 0x41;
	 
	 /**
	  * 2^54 and, below, 2^-54. ldexp uses them to move subnormal values into and out of the normal
	  * exponent range without losing fraction bits.
	  */
	 protected static final double cTWO54 = 18014398509481984.0; 

	 protected static final double cTWOM54 = 5.5511151231257827021181583404541015625e-17; 

	/**
	 * The constructor for the class.
	 */
	protected BerReal () {};
	
	/**
	 * Decodes the contents of a REAL from an input stream.
	 * <p>
	 * Implementations will read from <em>in</em> the content octets
	 * of a REAL corresponding to the current definite length.
	 * </p>
	 * @param  coder the current coder
	 * @param  perData the REAL value that contained in the ASN.1 data structure 
	 * @param  perInfo the metadata associated with the REAL
	 * @param  in the input stream from which the REAL is decoded
	 * @exception  DecoderException if REAL decoding fails
	 * @exception  IOException if the DecoderInputStream reached the end of input
	 */
	public AbstractData decode (BerCoder coder, AbstractData perData, TypeInfo perInfo, DecoderInputStream in)
	         throws DecoderException, IOException {
		double d = 0;
		AbstractReal perReal = (AbstractReal) perData;
		long currentLength = coder.getLength ();

		// is the length indefinite?
		if (currentLength < 0)
			throw new DecoderException (ExceptionDescriptor._indef_len_prim, null);

		// is this constructed?
		if (coder.isConstructed())
			throw new DecoderException (ExceptionDescriptor._expec_prim_fnd_constr, null);
		
		// Zero content octets encode the value 0.0. Any content starts with the identification
		// octet.
		if (currentLength > 0) {

    		// get first octet
            int header = in.read();
            // From here on, currentLength counts only the octets after the identification octet.
            currentLength--; 
    				
            // With more octets, bit 8 selects binary form and the values 1 to 3 select decimal
            // NR1, NR2 or NR3. An infinity header followed by further octets is rejected as
            // invalid.
            if (currentLength > 0) {
                // we could have normal REAL encoding or special encoding
                // (MINUS or PLUS INFINITY)
                    if ((header & 0x080) != 0) {
                      // decode binary real
                        d = decodeBinaryReal (coder, in, (int)currentLength, header);                        
                      perReal.setValue (d);
                    } else if (header <= 0x03 && header > 0x00) {
                     // decode decimal real
                     String s = decodeDecimalReal (coder, in, (int)currentLength, header);                     
                      perReal.setValue (s);
                    } else {
                     // this is an invalid encoding
                     if (header == cREAL_PLUS_INFINITY || header == cREAL_MINUS_INFINITY) 
                         // we have a special real format
                         throw new DecoderException (ExceptionDescriptor._inval_enc, null);
                     else                     
                          throw new DecoderException (ExceptionDescriptor._undef_enc, null);                                          
                   }
                                    
            } else {
                    // A lone identification octet is valid only for the two infinities. A binary
                    // header would lack its exponent, and a decimal header would lack its digits.
                    if (header == cREAL_PLUS_INFINITY) { 
                        perReal.setValue (Double.POSITIVE_INFINITY);
                        // TRACE - value
                        if (coder.tracingEnabled())
                            coder.trace (new BerTraceContents ("PLUS-INFINITY"));
                    } else if (header == cREAL_MINUS_INFINITY) { 
                        perReal.setValue (Double.NEGATIVE_INFINITY);
                        // TRACE - INFINITY
                        if (coder.tracingEnabled())
                            coder.trace (new BerTraceContents ("MINUS-INFINITY"));
                    } else {
                        // we must have the normal REAL format
                        if ((header & 0x80) != 0)
                            // this is an invalid encoding
                            throw new DecoderException (ExceptionDescriptor._inval_enc, null);

                        if (header <= 0x03 && header > 0x00) 
                            // we expected to decode a valid decimal number
                            throw new DecoderException (ExceptionDescriptor._no_dec_dig, null);
                        
                        // this is an invalid encoding
                        throw new DecoderException (ExceptionDescriptor._undef_enc, null);                                          
                    } 
            }
            
		} else {
		       // this is a real with zero value
		       perReal.setValue (0.0);
		       // TRACE - value
		        if (coder.tracingEnabled())
		            coder.trace (new BerTraceContents("0.0"));
		}
		
		return perReal;
	}    
	
    /**
      * Decode the binary representation of the REAL
      * @param coder the current coder
      * @param in the input stream from which the REAL is decoded
      * @param bufLen represents the length of the buffer
      * @param head is the first octet of the REAL encoding 
	  * @return the double value of the decoded REAL
	  * @exception DecoderException, IOException
      */
    protected double decodeBinaryReal (BerCoder coder, DecoderInputStream in, int bufLen, int head) 
         throws DecoderException, IOException {
        int i;
        double zMantissa = 0; 
        // Bits 2-1 give the exponent length. 0, 1 and 2 mean 1, 2 or 3 octets, and 3 means the
        // next octet holds the length.
        int zExponentLength = head & 0x03;

        // Bits 6-5 select the base: 0 for 2, 1 for 8, 2 for 16, and 3 is reserved. The switch
        // below turns them into an exponent factor of 3 or 4 (none for base 2).
        int zScaleFactor = (head & 0x30) >> 4;
        int zExponent = 0, tmpExp = 0;
        
        if (zExponentLength < 0x003) {    
              // the next 2 bits represent the length of the exponent
              zExponentLength++;
            } else { // the next octet represents the length of the exponent 
              zExponentLength =  in.read();
              // The length octet is part of the content, so it is taken off the remaining count.
              bufLen--; 
            }
                
            // check if the exponent length is less than or equal to message length
            if (zExponentLength > bufLen) 
                   throw new DecoderException (ExceptionDescriptor._inval_enc, null);
                
            if (zExponentLength != 0) {           
                    // the exponent is a signed two's complement number
                    zExponent = in.read ();
                    bufLen -= zExponentLength;    
                    // Sign-extends the first exponent octet, so 0xFF reads as -1.
                    if ((zExponent & 0x80) != 0) zExponent -= 256; 

                    if (zExponentLength > 1) {
                        // After two octets, a value in -128..127 would have fit in one and is
                        // rejected. For example, 0x00 0x05 gives 5 and 0xFF 0x80 gives -128.
                        zExponent = (zExponent << 8) + in.read ();
                        // leading octets that are not needed are not allowed
                        if (zExponent >= -128 && zExponent < 128)
                            throw new DecoderException (ExceptionDescriptor._exp_long_nec, null);
                        // Later octets are shifted in without a range check. More than four octets
                        // are rejected in the switch below, after they have been read.
                        for (i = 2; i < zExponentLength; i++)
                            zExponent = (zExponent << 8) + in.read ();
                        }
                    // Cases 1 and 2 fall through into case 0 on purpose after adding 2. This gives
                    // factors of 3 for base 8 and 4 for base 16.
                    switch (zScaleFactor) {
                    case 3:
                        throw new DecoderException (ExceptionDescriptor._undef_enc, null);                     
                    case 1:
                    case 2:
                        zScaleFactor += 2;
                    case 0:
                        if (zExponentLength > 4) {
                            throw new DecoderException (ExceptionDescriptor._exp_too_long, null);
                            }
                        // Multiplying and dividing back must restore the exponent; otherwise bits
                        // were lost off the top of the int. Example: exponent 3 with base 16
                        // becomes 12.
                        if (zScaleFactor != 0)
                            if (((zExponent*zScaleFactor)/zScaleFactor) != zExponent) { //sign change
                               throw new DecoderException (ExceptionDescriptor._exp_too_long, null);
                               }   
                            if (zScaleFactor != 0)
                                zExponent *= zScaleFactor;
                        break;
                    
                   }
                
            } else {
                // the exponent must be encoded on at least one octet
                throw new DecoderException (ExceptionDescriptor._inval_enc, null);
            }

            // Bits 4-3 are the scale factor F (0 to 3) and are added unshifted. The value is M ×
            // 2^(E·log2(base) + F).
            tmpExp = ((head & 0x0C) >> 2);
            zExponent +=tmpExp;

            // 3. decode the mantissa
            for (i = 0; i < bufLen; i++)
                         zMantissa = ((zMantissa * 256) + in.read());  
                 
            // apply the rule for calculating the floating-point value <M> x2^F
             // TRACE - value
            if (coder.tracingEnabled()) { 
                    coder.trace (new BerTraceContents (((head & 0x40) != 0 ? "-" : "") + (long)zMantissa + " * 2^" + zExponent)); }
                
            // All remaining octets form the unsigned mantissa. Example: content 0x80 0x01 0x03
            // gives 3 × 2^1 = 6.0.
            zMantissa = ldexp (zMantissa, zExponent);
                
           // Bit 7 carries the sign of the whole value.
           if ((head & 0x40) != 0)
                    zMantissa = -zMantissa;       
           
        return(zMantissa);
    }
    
    /** 
     * Decode the decimal representation of the NumericString REAL
     * @param coder the current coder
     * @param in the input stream from which the REAL is decoded
     * @param length represents the length of the buffer
     * @param head is the first octet of the REAL encoding 
	 * @return the string representation of the decoded REAL
	 * @exception DecoderException, IOException
     */
    protected String decodeDecimalReal (BerCoder coder, DecoderInputStream in, int length, int head) 
    throws DecoderException, IOException {
        // Each content octet becomes one char, so length is the exact final size.
        StringBuffer stringBuffer = new StringBuffer (length);

        // decode real as a string
        for (int i = 0; i < length; i++)
          stringBuffer.append ((char) in.read());
    
        String value = stringBuffer.toString();
        
    	// TRACE - string
        if (coder.tracingEnabled())
            coder.trace (new BerTraceContents (value));

    	NRxReal numericReal = new NRxReal (value);

    	// does NR1, NR2, or NR3 have digits?
    	if (!numericReal.hasDigits())
            throw new DecoderException (ExceptionDescriptor._no_dec_dig, null);
 
       // is value zero?
       if (numericReal.isZero())
            // value zero must be encoded with 0 octets
            throw new DecoderException (ExceptionDescriptor._real_long_zero, null);
        
      // NR3 requires digits following the exponent symbol
      int format = numericReal.getFormat();
      if (format == 3 && !numericReal.hasExpDigits())
            throw new DecoderException (ExceptionDescriptor._no_exp_dig, null);
      
      // the format found must match the one given in the first octet
      if (head != format) 
         switch (head) {
          // Callers pass only head values 1 to 3, so any mismatch reaches one of these cases and
          // throws.
          case 1: 
               throw new DecoderException (ExceptionDescriptor._inval_nr1, null);
          case 2: 
               throw new DecoderException (ExceptionDescriptor._inval_nr2, null);
          case 3: 
               throw new DecoderException (ExceptionDescriptor._inval_nr3, null);
        } 
                
       // Only the returned copy has a comma decimal mark turned into '.'. The traced value keeps
       // the characters as received.
       if (numericReal.hasDecimalMark()) {            
            // correct the decimal mark
            int pos = numericReal.getDecimalMarkPosition();
            if (stringBuffer.charAt (pos) == ',')
                stringBuffer.setCharAt (pos, '.');            
        }
        
       return(stringBuffer.toString());
    }
    
    /**
     * Return the double expansion of a real value, taking care of under/overflow.
     */
    protected double ldexp (double x, int exp) throws DecoderException {
        // Zero and the infinities are returned unchanged. NaN goes on and is rejected by the
        // exponent check below.
        if (!Double.isInfinite (x) && x != 0.0) { 
            // Strip significand and exponent
            long significand = Double.doubleToLongBits (x);
            // Biased 11-bit exponent. The mask drops the sign bit, so the value is 0 to 0x7ff.
            long exponent = (significand & 0x7ff0000000000000L) >> 52;
            long fraction = significand & 0x000fffffffffffffL;
            // Check for underflows
            if (exponent == 0) {
                if (fraction == 0)
                    return (x);
                // A zero exponent with a nonzero fraction is subnormal. Scaling by 2^54 normalizes
                // it, and subtracting 54 keeps its true exponent.
                significand = Double.doubleToLongBits (x * cTWO54);
                exponent = (significand & 0x7ff0000000000000L) >> 52;
                exponent -= 54;
            }
            // Check for exponent overflows
            if (exponent == 0x000007ff)
                throw new DecoderException (ExceptionDescriptor._real_too_large, null);
            // exponent is a long, so adding any int cannot overflow. 0x7fe is the largest biased
            // exponent of a finite double.
            exponent += exp;
            if (exponent > 0x000007fe)
                throw new DecoderException (ExceptionDescriptor._real_too_large, null);
            // Done. Assemble back the final double
            if (exponent > 0)
                return (Double.longBitsToDouble 
                        ((significand & 0x800fffffffffffffL) | (exponent << 52)));
            // Biased exponents -53..0 are built 54 higher and then multiplied by 2^-54. The
            // multiplication produces and rounds the subnormal; for example, -10 is built as 44.
            // Lower values throw the same _real_too_large descriptor.
            if (exponent > -54)
                return (Double.longBitsToDouble 
                        ((significand & 0x800fffffffffffffL) | ((exponent + 54) << 52)) * cTWOM54);
            // Underflow
            throw new DecoderException (ExceptionDescriptor._real_too_large, null);
        }
        return x;
    }        

} // BerReal
