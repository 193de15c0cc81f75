/*
 * Reads and writes an ASN.1 BOOLEAN in PER as a single bit, with no length determinant and no
 * alignment. When tracing is on it records the bit as TRUE or FALSE, and getInstance returns one
 * shared instance.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BOOLEAN;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.TypeInfo;

final class PerBoolean extends PerCoderPrimitive
{

   /////////////////////////////////////////////////////////////////////////////////
   // Local
   
   static PerCoderPrimitive c_primitive;
   
   /////////////////////////////////////////////////////////////////////////////////
   // Static Initializer
   
   static
   {
      c_primitive = new PerBoolean();

   }

   //////////////////////////////////////////////////////////////////////////////////
   // Methods
   
   AbstractData decode(
      PerCoder           coder,
      InputBitStream     is,
      AbstractData       abs,
      TypeInfo           info
      )
      throws DecoderException
   {
      boolean boolVal;
      
      try
      {
         if(coder.tracingEnabled())
            coder.trace(new PerTracePrimitive(1, 0, false, false, false));
            
         // Consumes exactly one bit from the stream.
         boolVal = is.readBit();
         
         if(coder.tracingEnabled())
            coder.trace(new PerTraceContents(boolVal ? "TRUE" : "FALSE"));
      }
      catch (Exception e)
      {
         throw DecoderException.wrapException(e);
      }
      
      ((BOOLEAN)abs).setValue(boolVal);
      
      return abs;
   }

   int encode(
      PerCoder           coder,
      AbstractData       abs,
      TypeInfo           info,
      OutputBitStream    os
      )
      throws EncoderException
   {
      // Also outside the try, so a value that is not a BOOLEAN raises ClassCastException
      // unwrapped.
      boolean boolVal = ((BOOLEAN)abs).booleanValue();
      
      try
      {
         if(coder.tracingEnabled())
            coder.trace(new PerTracePrimitive(1, 0, false, false, false));
            
         os.writeBit(boolVal);
         
         if(coder.tracingEnabled())
            coder.trace(new PerTraceContents(boolVal ? "TRUE" : "FALSE"));
      }
      catch (Exception e)
      {
         throw EncoderException.wrapException(e);
      }
      
      // A BOOLEAN always costs exactly one bit.
      return 1;
   }

   
   ////////////////////////////////////////////////////////////////////////////////
   // Static Methods

   static PerCoderPrimitive getInstance()  { return c_primitive; }

}
