package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Enumerated;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.EnumeratedInfo;
import com.obvivia.metadata.MemberList;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

/**
 * This class is used for encoding and decoding data from and to a per stream.
 */
class PerEnumerated extends PerCoderPrimitive {

   /**
    * The static non-instance version of this primitive.
    */
   static PerCoderPrimitive c_primitive = new PerEnumerated();

   /**
    * Construct a PerEnumerated.
    */
   PerEnumerated() {
   }

   /**
    * Decode a value from an input PER bit stream.
    * 
    * @param coder
    *           the controlling PER coder
    * 
    * @param istr
    *           the input bit stream
    * 
    * @param value
    *           the location for the decoded data
    * 
    * @param ti
    *           the type information
    * 
    * @throws DecoderException
    *            if a value cannot be decoded
    */
   AbstractData decode(PerCoder coder, InputBitStream istr, AbstractData value,
         TypeInfo ti) throws DecoderException {
      try {
         EnumeratedInfo einfo = (EnumeratedInfo)ti;
         Enumerated enumValue = (Enumerated)value;
         MemberList memberList = einfo.getEnumerationList();
         long longValue = 0L;
         int intValue = -1;
         int numEnumerators = memberList.count(); // num enum enumerators
         // Root count equals the total minus the extension additions. For example, 5 enumerators
         // with 2 extensions give 3 roots, coded as a constrained number in 0..2.
         int numRenumerators = numEnumerators; // num enum ("R" = root)
         boolean isExtensible = einfo.isExtensible();
         boolean isExtended = false;

         if (isExtensible) {
            // The extension bit is present only for extensible types. Otherwise isExtended stays
            // false and the root path is taken.
            isExtended = istr.readBit();
            numRenumerators -= einfo.extensionsCount();
         }

         if (isExtended) {
            // An extension index is coded relative to the end of the root. With 3 roots, a decoded
            // 1 becomes list index 4.
            intValue = (int)coder.decodeNormallySmallNumber(istr) +
               numRenumerators;
         }
         else {
            intValue = (int)coder.decodeConstrainedWholeNumber(istr, 0, numRenumerators - 1);
         }

         if (coder.tracingEnabled()) {
            coder.trace(new PerTracePrimitive(coder.numberWidth(), 0,
                  isExtensible, isExtended, coder.numberLengthEncoded()));
         }

         // check for out-of-range enumerator index
         if (intValue < 0) {
            throw new DecoderException(ExceptionDescriptor._not_enumerated,
                  null, "index = " + intValue);
         }

         if (isExtended) {
            // An index past the known list is not rejected. It becomes the unknown enumerator, so
            // values with later extensions still decode.
            if (intValue < numEnumerators) {
               longValue = memberList.getValue(intValue);
               value = enumValue.lookupValue(longValue);
               if (coder.tracingEnabled())
                  coder.trace(new PerTraceContents(longValue));
            }
            else {
               /*
                * value is not known, so store it as an unknown enumerator, but
                * first let extensions handle this if necessary
                */
               value = mapIndexToUnknownEnumerator(coder, enumValue, intValue);
               if (coder.tracingEnabled())
                  coder.trace(new PerTraceContents("<unknown>"));
            }
         }
         else {
            // make sure index into root enumerators is within range
            if (intValue >= numRenumerators) {
               throw new DecoderException(ExceptionDescriptor._not_enumerated,
                     null, "index = " + intValue);
            }

            // store the enumerator
            longValue = memberList.getValue(intValue);
            value = enumValue.lookupValue(longValue);
            if (coder.tracingEnabled())
               coder.trace(new PerTraceContents(longValue));
         }
      }
      catch (Exception e) {
         throw DecoderException.wrapException(e);
      }

      return value;
   }

   /**
    * Encode a value into an output PER bit stream.
    * 
    * @param coder
    *           the controlling PER coder
    * 
    * @param value
    *           the data to be encoded
    * 
    * @param ti
    *           the type information
    * 
    * @param ostr
    *           the output bit stream
    * 
    * @throws EncoderException
    *            if a value cannot be encoded
    */
   int encode(PerCoder coder, AbstractData value, TypeInfo ti,
      OutputBitStream ostr) throws EncoderException {
      int numBits = 0; // length in bits of encoded enumerated value
      try {

         EnumeratedInfo einfo = (EnumeratedInfo)ti;
         Enumerated enumValue = (Enumerated)value;
         MemberList memberList = einfo.getEnumerationList();
         long longValue = 0L;
         int intValue = -1;
         boolean isExtensible = einfo.isExtensible();
         boolean isExtended = false;
         int numEnum = memberList.count(); // num enum enumerators

         // find the int index in the enumeration member list
         if (enumValue.isUnknownEnumerator()) {
            // In this class mapUnknownEnumeratorToIndex always throws, so an unknown enumerator
            // cannot be encoded here.
            intValue = mapUnknownEnumeratorToIndex(coder, enumValue);
            if (intValue < 0) {
               throw new EncoderException(ExceptionDescriptor._not_enumerated,
                     null, "index = " + intValue);
            }
         }
         else {
            longValue = enumValue.longValue();
            // A value that is not in the enumeration list gives a negative index and is rejected.
            intValue = memberList.getIndex(longValue);
            if (intValue < 0) {
               throw new EncoderException(ExceptionDescriptor._not_enumerated,
                     null, "value = " + longValue);
            }
         }

         // check if value is extended or not
         int numRenumerators = numEnum; // num "R" root enumerators
         if (isExtensible) {
            numRenumerators -= einfo.extensionsCount();
            // The list holds roots before extensions, so any index at or past the root count is an
            // extension.
            isExtended = (intValue >= numRenumerators);

            // write the extension bit
            ostr.writeBit(isExtended);
            numBits++;
         }

         // now write out value
         if (isExtended) {
            // This is the inverse of decode. With 3 roots, index 4 is written as normally small
            // number 1.
            intValue -= numRenumerators;
            numBits += coder.encodeNormallySmallNumber(intValue, ostr);
            if (coder.tracingEnabled()) {
               coder.trace(new PerTracePrimitive(coder.numberWidth(), 0,
                     isExtensible, isExtended, coder.numberLengthEncoded()));
               // An unknown enumerator has no value of its own to trace.
               if (enumValue.isUnknownEnumerator()) {
                  coder.trace(new PerTraceContents("<unknown>"));
               }
               else {
                  coder.trace(new PerTraceContents(enumValue.longValue()));
               }
            }
         }
         else {
            numBits += coder.encodeConstrainedWholeNumber(intValue, 0,
                  numRenumerators - 1, ostr);
            if (coder.tracingEnabled()) {
               coder.trace(new PerTracePrimitive(coder.numberWidth(), 0,
                     isExtensible, isExtended, coder.numberLengthEncoded()));
               coder.trace(new PerTraceContents(enumValue.longValue()));
            }
         }
      }
      catch (Exception e) {
         throw EncoderException.wrapException(e);
      }

      return numBits;
   }

   /**
    * Get the instance of this primitive.
    * 
    * @return the primitive
    */
   static PerCoderPrimitive getInstance() {
      return (c_primitive);
   }

   /**
    * Map an index outside the list of enumerators to an unknown enumerator.
    * 
    * @param coder
    *           the controlling PER coder
    * 
    * @param enumValue
    *           the enumerated value being decoded
    * 
    * @param index
    *           the decoded enumerator index
    */
   Enumerated mapIndexToUnknownEnumerator(PerCoder coder, Enumerated enumValue,
      int index) {
      // The index is ignored here, so every out-of-list index maps to the same unknown enumerator.
      return (enumValue.getUnknownEnumerator());
   }

   /**
    * Get the index in the list of member enums corresponding to the unknown
    * enums. This has meaning only for relay-safe encoding.
    */
   int mapUnknownEnumeratorToIndex(PerCoder coder, Enumerated enumValue)
      throws EncoderException {
      // Always throws. Encoding an unknown enumerator needs an overriding implementation.
      throw new EncoderException(ExceptionDescriptor._relay_error, null,
            "relay-safe encoding has not been enabled");
   }
}
