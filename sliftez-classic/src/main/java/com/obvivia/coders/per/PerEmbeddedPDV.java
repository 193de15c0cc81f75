package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.EmbeddedPDV;
import com.obvivia.asn1.UnrestrCharacterString;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.EmbeddedPDVInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.TypeInfo;

/**
 * This class is used for encoding and decoding data from and to a per stream.
 */
final class PerEmbeddedPDV extends PerSequence {

   /**
    * The static non-instance version of this primitive.
    */
   static PerCoderPrimitive c_primitive = new PerEmbeddedPDV();

   /**
    * Construct a PerEmbeddedPDV.
    */
   PerEmbeddedPDV() {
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
         AbstractCollection collectionValue = (AbstractCollection)value;
         EmbeddedPDVInfo pdvInfo = (EmbeddedPDVInfo)ti;

         Fields fields = pdvInfo.getFields();
         int firstIndex = 0;
         int lastIndex = fields.count();
         // With a predefined identification the coded field range shrinks by one at each end.
         // encode narrows the range the same way, and both must change together or the two sides
         // stop lining up.
         if (pdvInfo.isPredefinedCase()) {
            firstIndex++;
            lastIndex--;
         }
         if (coder.tracingEnabled()) {
            coder.trace(new PerTraceCollection(false, false));
         }
         // Only the fields between firstIndex and lastIndex are read from the stream. A predefined
         // identification is filled in afterwards from the type info.
         super.decodeFields(coder, istr, collectionValue, fields, firstIndex,
               lastIndex);

         /*
          * If this is a predefined type, set it.
          */
         if (pdvInfo.isPredefinedCase()) {
            // The clone gives each decoded value its own identification object instead of sharing
            // the one held by the type info.
            EmbeddedPDV.Identification newID = (EmbeddedPDV.Identification)
               ((EmbeddedPDV.Identification)pdvInfo.getPredefinedCase()).clone();

            // This primitive serves both EmbeddedPDV and UnrestrCharacterString values. Any other
            // value type fails the cast here.
            if (value instanceof EmbeddedPDV)
               ((EmbeddedPDV)value).setIdentification(newID);
            else
               ((UnrestrCharacterString)value).setIdentification(newID);
         }

         return value;
      }
      catch (Exception e) {
         // Cast failures and stream errors all leave as DecoderException.
         throw DecoderException.wrapException(e);
      }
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
      int numBits = 0; // length in bits of encoded value (return value)

      try {
         AbstractCollection collectionValue = (AbstractCollection)value;
         EmbeddedPDVInfo pdvInfo = (EmbeddedPDVInfo)ti;

         Fields fields = pdvInfo.getFields();
         int firstIndex = 0;
         int lastIndex = fields.count();
         // Must match the range used in decode.
         if (pdvInfo.isPredefinedCase()) {
            firstIndex++;
            lastIndex--;
         }
         if (coder.tracingEnabled()) {
            coder.trace(new PerTraceCollection(false, false));
         }
         numBits = super.encodeFields(coder, collectionValue, fields,
               firstIndex, lastIndex, ostr);
         return numBits;
      }
      catch (Exception e) {
         throw EncoderException.wrapException(e);
      }
   }

   /**
    * Get the instance of this primitive.
    * 
    * @return the primitive
    */
   static PerCoderPrimitive getInstance() {
      return (c_primitive);
   }
}
