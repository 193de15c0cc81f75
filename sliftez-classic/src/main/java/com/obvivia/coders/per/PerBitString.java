/*
 * Decodes and encodes BIT STRING values in PER. The layout is an optional extension bit, a length
 * determinant, optional octet alignment, and then the bits. The determinant is constrained when
 * the type has both bounds and general otherwise. After each determinant the coder's moreFragments
 * and fragmentLength tell whether the count covers only one fragment; if it does, the bits are
 * followed by a further determinant. Size bounds are checked in both directions. On encode, types
 * with named bits may have their length padded or trimmed first, and bits beyond what the value
 * holds are written as zeros. Private helpers move whole octets first and then keep a trailing
 * partial octet's bits in its high end.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.BitString;
import com.obvivia.coders.Debug;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.BitStringInfo;
import com.obvivia.metadata.Bounds;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.BitTool;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;

/**
 * getInstance returns one shared instance; decode and encode keep all their state in locals.
 */
class PerBitString extends PerBoundedVector
{

   //////////////////////////////////////////////////////////////////////////////////
   // Local
   
   static PerCoderPrimitive c_primitive;
   
   /////////////////////////////////////////////////////////////////////////////////
   // Static Initializer
   
   static
   {
      c_primitive = new PerBitString();
   }   
   
   //////////////////////////////////////////////////////////////////////////////////
   // Methods

   AbstractData decode(
      PerCoder           coder,
      InputBitStream     is,
      AbstractData       abs,
      TypeInfo           info)
      throws DecoderException
   {
      try
      {
         BitStringInfo bitStringInfo = (BitStringInfo)info;
         BitString     bitString     = (BitString)abs;
         // Extensible types start with one extension bit; when it is set the length is
         // unconstrained and the bounds are ignored.
         boolean       isExtensible  = typeIsExtensible(bitStringInfo);
         boolean       isExtended    = false;
      
         // Alignment is skipped only for fixed-size types of at most 16 bits, which matches the
         // rule in the comment below.
         boolean       align     = true;
         int           bitsTotal = 0;
         int           bitsTaken = 0;
         byte[]        bits      = null;
   
         boolean       hasLowerBound = false;
         int           lowerBound    = 0;
         boolean       hasUpperBound = false;
         int           upperBound    = 0;
   
         boolean       traceFragments = false;
         int           fragmentNumber = 0;
   
         boolean       showLengthDeterminant = true;

         if(isExtensible)
         {
            isExtended = is.readBit();
         }
   
         int numBits;
         if(isExtended)
         {
            // When the extension bit is set, the bound flags stay false, so neither the upper- nor
            // the lower-bound check below applies.
            numBits = coder.decodeLengthDeterminant(is);
         }
         else if(bitStringInfo.isBounded())
         {
            Bounds b = bitStringInfo.getBounds();
            if(b.hasLowerBound())
            {
                hasLowerBound  = true;
                lowerBound = (int)b.getLowerBound();
            }
            if(b.hasUpperBound())
            {
               hasUpperBound  = true;
               upperBound = (int)b.getUpperBound();
            }
   
            if(hasLowerBound && hasUpperBound)
            {
               if(lowerBound == upperBound)
               {
                  // Fixed length values of at most 16 bits are not aligned.
                  if(coder.tracingEnabled() && upperBound < 65536)
                      showLengthDeterminant = false;
   
                  if(lowerBound <= 16)
                     align = false;
               }
               // Both bounds known: constrained form. With only one bound, the general form below
               // is used, although the known bound is still checked.
               numBits = coder.decodeLengthDeterminant(is, lowerBound, upperBound);
            }
            else
            {
               numBits = coder.decodeLengthDeterminant(is);
            }
         }
         else
         {
            numBits = coder.decodeLengthDeterminant(is);
         }
         
         // Must be read right after the determinant; true means numBits is only one fragment and
         // another determinant follows the bits.
         traceFragments = coder.moreFragments();
         
         // An empty string has no content, so no alignment padding is consumed.
         if (align && numBits > 0)
         {
            coder.align(is);
         }
   
         if(coder.tracingEnabled())
         {
            if(traceFragments)
               ++fragmentNumber;
            
            coder.trace(new PerTracePrimitive(numBits, fragmentNumber, isExtensible, isExtended,
                                              showLengthDeterminant));
         }
   
         while(numBits > 0)
         {
            // Checked before reading each fragment against the running total, so an oversized
            // value fails before its bits are buffered.
            if(hasUpperBound && bitsTotal + numBits > upperBound)
            {
               throw new DecoderException( ExceptionDescriptor._sizeConstraint, null,
                 "length = " + (bitsTotal + numBits));
            }
            
            // Grows the buffer to hold bitsTotal + numBits bits while keeping the octets already
            // read.
            bits = resizeContents(bits, bitsTotal, numBits);
            // Each fragment is placed starting at octet bitsTotal / 8 of the buffer.
            readBits(is, bits, bitsTotal/8, numBits);
   
            if(coder.tracingEnabled())
               coder.trace(new PerTraceContents(Debug.debugBits(bits, bitsTotal/8,
                 bitsTotal + numBits, numBits, coder.traceLimit(), false)));
   
            bitsTotal += numBits;
            bitsTaken += numBits;
   
            // An unfragmented length is read in one pass.
            if(!traceFragments)
               break;
   
            // Each fragment is followed by another determinant; a zero count there ends the loop.
            numBits = coder.decodeLengthDeterminant(is);
            traceFragments = coder.moreFragments();
   
            if(coder.tracingEnabled())
               coder.trace(new PerTracePrimitive(numBits, ++fragmentNumber, isExtensible, isExtended, true));
         }
         
         // The lower bound can be checked only once all fragments are summed.
         if(hasLowerBound && bitsTaken < lowerBound)
         {
            throw new DecoderException( ExceptionDescriptor._sizeConstraint, null,
              "length = " + bitsTaken);
         }
   
         // Traces the empty final piece when the loop ended on a zero count.
         if(coder.tracingEnabled() && numBits == 0)
            coder.trace(new PerTraceContents(Debug.debugBits(bits, bitsTaken/8,
                                                             bitsTaken, numBits, coder.traceLimit(), false)));
   
         // An empty value is stored as a zero-length array rather than null.
         if(bits == null)
            bits = new byte[0];
            
         bitString.setValue(bits, bitsTaken);
   
         return abs;
      }
      catch (Exception e)
      {
         throw DecoderException.wrapException(e);
      }
   }

   int encode(
      PerCoder           coder,
      AbstractData       abs,
      TypeInfo           info,
      OutputBitStream    os)
      throws EncoderException
   {
      int length = 0;
      
      try
      {
         BitStringInfo bitStringInfo = (BitStringInfo)info;
         BitString     bitString     = (BitString)abs;

         // bitsTaken is the number of bits the value holds. bitsTotal is the number to be encoded,
         // which may differ when the type has named bits.
         int           bitsTaken     = bitString.getSize();
         byte[]        bits          = bitString.byteArrayValue();
         int           bitsTotal     = bitsTaken;
         boolean       isExtensible  = typeIsExtensible(bitStringInfo);
         // A value is encoded as extended only when its size falls outside the extension root.
         boolean       isExtended    = isExtensible && !valueIsInExtensionRoot(bitsTaken, bitStringInfo);
   
         boolean       align         = true;
         int           bitsTaking    = 0;
         int           octetOffset   = 0;
   
         boolean       hasLowerBound  = false;
         boolean       hasUpperBound  = false;
         int           lowerBound = 0;
         int           upperBound = 0;
   
         boolean       traceFragments = false;
         int           fragmentNumber = 0;
   
         boolean       traceRemainingOctets = false;
         boolean       showLengthDeterminant = true;
         if(isExtensible)
         {
            // The extension bit always comes first and counts as one bit.
            os.writeBit(isExtended);
            ++length;               
         }
         
         if(isExtended)
         {
            // Extended values use the general length of the held size, with no named-bit
            // adjustment and no bound checks.
            length += coder.encodeLengthDeterminant(bitsTaken, os);
         }
         else
         {
            if(bitStringInfo.hasNamedBits())
            {
               // With named bits the encoded length comes from BitTool: padded or truncated to fit
               // the bounds, or cut after the last one-bit when the type has no bounds.
               bitsTotal = 0;
               if(bitStringInfo.isBounded())
                  bitsTotal = BitTool.padOrTruncate(bitString, bitStringInfo);
               else
                  bitsTotal = BitTool.truncateTrailingZeroes(bitString);
            }
   
            if(bitStringInfo.isBounded())
            {
               Bounds b = bitStringInfo.getBounds();
               if(b.hasLowerBound())
               {
                  hasLowerBound = true;
                  lowerBound = (int)b.getLowerBound();
                  // The bounds are checked against the adjusted length bitsTotal, not against the
                  // size the value holds.
                  if(bitsTotal < lowerBound)
                     throw new EncoderException( ExceptionDescriptor._sizeConstraint, null,
                       "length = " + bitsTotal);
               }
      
               if(b.hasUpperBound())
               {
                  hasUpperBound = true;
                  upperBound   = (int)b.getUpperBound();
                  if(bitsTotal > upperBound)
                     throw new EncoderException( ExceptionDescriptor._sizeConstraint, null,
                       "length = " + bitsTotal);
               }
      
               if(hasLowerBound && hasUpperBound)
               {   
                  if(lowerBound == upperBound)
                  {
                     // Fixed length values of at most 16 bits are not aligned.
                     if(coder.tracingEnabled() && upperBound < 65536)
                        showLengthDeterminant = false;
      
                     if(lowerBound <= 16)
                        align = false;
                  }
                  length+= coder.encodeLengthDeterminant(bitsTotal, lowerBound, upperBound, os);
               }
               else
               {
                  length+= coder.encodeLengthDeterminant(bitsTotal, os);
               }
            }
            else
            {
               length += coder.encodeLengthDeterminant(bitsTotal, os);
            }
         }
   
         // Read right after the determinant: when the coder reports fragmentation, only
         // fragmentLength() bits go out before the next determinant.
         traceFragments = coder.moreFragments();
         bitsTaking = traceFragments ? coder.fragmentLength() : bitsTotal;
         // True when more bits must be encoded than the value holds, so zero padding is needed.
         traceRemainingOctets = bitsTotal > bitsTaken;
         
         // Nothing is aligned for an empty fragment or a fixed size of at most 16 bits.
         if(bitsTaking > 0 && align)
         {
            length += coder.align(os);
         }
   
         if(coder.tracingEnabled())
         {
            if(traceFragments)
               ++fragmentNumber;
   
            coder.trace(new PerTracePrimitive(bitsTaking, fragmentNumber, isExtensible, isExtended, showLengthDeterminant));
         }
   
         while(bitsTaking > 0)
         {
            if(coder.tracingEnabled())
               coder.trace(new PerTraceContents(Debug.debugBits(bits, octetOffset,
                 bitsTaken, bitsTaking, coder.traceLimit(), false)));
   
            // Padding case: for example, with 5 held bits and 8 to encode, the 5 bits are written
            // and then 3 zero bits, and bitsTaken drops to 0 so later fragments are all padding.
            if(traceRemainingOctets && bitsTaking > bitsTaken)
            {
                writeBits(bits, octetOffset, bitsTaken, os);
                writePaddingBits(bitsTaking - bitsTaken, os);
                bitsTaken = 0;
            }
            else
            {
                // Otherwise exactly bitsTaking bits are copied, so a length trimmed below the held
                // size writes only the leading bits.
                writeBits(bits, octetOffset, bitsTaking, os);
                bitsTaken -= bitsTaking;
            }
            
            // Counts the fragment's bits, padding included.
            length+= bitsTaking;
            bitsTotal -= bitsTaking;
   
            if(!traceFragments)
               break;
   
            // Advances only by whole octets, so the next fragment is read from an octet boundary
            // in the array.
            octetOffset += bitsTaking/8;
            // Each fragment is followed by a determinant for the bits still left, which may be
            // zero.
            length += coder.encodeLengthDeterminant(bitsTotal, os);
            traceFragments = coder.moreFragments();
            bitsTaking = traceFragments ? coder.fragmentLength() : bitsTotal;
   
            if(coder.tracingEnabled())
               coder.trace(new PerTracePrimitive(bitsTaking, ++fragmentNumber, isExtensible, isExtended, true));
         }
   
         // Traces the empty final piece when the last determinant carried zero bits.
         if(coder.tracingEnabled() && bitsTaking == 0)
            coder.trace(new PerTraceContents(Debug.debugBits(bits, octetOffset,
                bitsTaken, bitsTaking, coder.traceLimit(), false)));
   
         return length;
      }
      catch (Exception e)
      {
         throw EncoderException.wrapException(e);
      }
   }
   
   ////////////////////////////////////////////////////////////////////////////////
   // Static Methods
   
   static PerCoderPrimitive getInstance()  { return c_primitive; }
   
   /////////////////////////////////////////////////////////////////////////////
   // Local Methods

   // Read full octets, then the extra bits (less than a byte) into an extra octet
   private void readBits(
      InputBitStream     is,
      byte[]             bits,
      int                offset,
      int                nbits)
      throws IOException
   {
      // How many bits extra?
      int extra = nbits & 7;
         
      // How many octets full?
      int octets = nbits >> 3;
   
      // Reads nbits >> 3 whole octets and then nbits & 7 bits into the high end of the next octet;
      // for 13 bits that is one octet plus 5 bits shifted left by 3.
      if(octets > 0)
         is.read(bits,offset,octets);
   
      if(extra > 0)
         bits[offset+octets] = (byte)(is.readBits(extra) << (8 - extra));
   }
   
   private byte[] resizeContents(byte[] contents, int offset, int length)
   {
      // offset and length are bit counts. The array is replaced only when its capacity in bits is
      // too small.
      if ((contents == null) || ((offset + length) > (8 * contents.length)))
      {
         // Allocates ceil((offset + length) / 8) octets; for offset 16 and length 5 that is 3.
         byte[] newContents = new byte[((offset + length-1) / 8) + 1];
         
         if ((offset > 0) && (contents != null))
         {
            // Copies ceil(offset / 8) octets, which keeps a partly filled last octet as well.
            for (int index = 0; index < ((offset - 1) / 8) + 1; index++)
            {
               newContents[index] = contents[index];
            }
         }
         
         contents = newContents;
      }

      return contents;
   }


   // Write full octets, then the extra bits (less than a byte) of the last octet
   private void writeBits(
      byte[]          bytes,
      int             offset,
      int             nbits,
      OutputBitStream os)
      throws IOException
   {
      // How many bits extra?
      int extra = nbits & 7;
         
      // How many octets full?
      int octets = nbits >> 3;
   
      // Mirrors readBits: whole octets from offset, then the high extra bits of the next octet
      // shifted down to the low end.
      if(octets > 0)
         os.write(bytes,offset,octets);
         
      if(extra > 0)
         os.writeBits(bytes[offset+octets] >> (8 - extra), extra);
   }
   
   // Write zero padding bits.
   private void writePaddingBits(int nbits, OutputBitStream os)
      throws IOException
   {
      // Zero bits first complete the current partial octet (taking unusedBits() modulo 8), capped
      // at nbits.
      int extra = (os.unusedBits() & 7);
   
      if(extra > 0)
      {
         if(extra > nbits)
            extra = nbits;
            
         os.writeBits(0, extra);
         nbits -= extra;
      }
      // The rest goes out as whole zero octets and then leftover bits; with 3 open bits and nbits
      // 12, that is 3 bits, one octet and 1 bit.
      int octets = (nbits >> 3);
      int bits = nbits & 7;
   
      for(int i = 0; i < octets; ++i)
      {
         os.write(0);
      }
            
      if(bits > 0)
         os.writeBits(0, bits);
   }      
}
