package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.ByteStorage;
import com.obvivia.asn1.HugeBitString;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.BitStringInfo;
import com.obvivia.metadata.Bounds;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.VectorInfo;
import com.obvivia.util.BitTool;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class is used for encoding and decoding data from and to a per stream.
 */
class PerHugeBitString extends PerBoundedVector {

   /**
    * The static non-instance version of this primitive.
    */
   static PerCoderPrimitive c_primitive = new PerHugeBitString();

   /**
    * Construct a PerHugeBitString.
    */
   PerHugeBitString() {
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
      ByteStorage byteStorage = null;
      OutputStream ostr = null;
      int numBits = 0;
      HugeBitString bs = (HugeBitString)value;

      try {
         VectorInfo bsi = (BitStringInfo)ti;

         boolean isExtensible = typeIsExtensible(bsi);
         boolean isExtended = false;
         boolean hasLowerBound = false;
         boolean hasUpperBound = false;
         int lowerBound = 0;
         int upperBound = 0;
         boolean needAlignment = true;
         // showLengthDeterminant is cleared only for a fixed size below 65536 with tracing on.
         // It is passed unchanged to the first trace record.
         boolean showLengthDeterminant = true;

         // first bit indicates if value is outside the constraint
         if (isExtensible)
            isExtended = istr.readBit();

         // if extended, it is case 7, since length is semi-constrained
         int length = 0; // remaining bits to decode
         // An extended value always carries an unconstrained length, whatever bounds the type
         // declares.
         if (isExtended) {
            length = (int)coder.decodeLengthDeterminant(istr);
         }
         else {
            // figure out if type is any good before decoding length
            if (!bsi.isBounded()) {
               length = (int)coder.decodeLengthDeterminant(istr);
            }
            else {
               // get the constraint
               Bounds bounds = bsi.getBounds();
               if (bounds.hasLowerBound()) {
                  hasLowerBound = true;
                  lowerBound = (int)bounds.getLowerBound();
               }
               if (bounds.hasUpperBound()) {
                  hasUpperBound = true;
                  upperBound = (int)bounds.getUpperBound();
               }

               // If the size is unconstrained (very rare), it skips to case 7.
               if (!hasLowerBound || !hasUpperBound) {
                  length = (int)coder.decodeLengthDeterminant(istr);
               }

               // if is constrained, see if it's case 5 or 6
               else {
                  // With a fixed size the contents are unaligned only up to 16 bits. A size of 8
                  // is read unaligned; 17 is aligned.
                  if (lowerBound == upperBound) {
                     if (coder.tracingEnabled() && upperBound < 65536)
                        showLengthDeterminant = false;

                     if (lowerBound <= 16) // case 5
                        needAlignment = false;
                  }

                  length = coder.decodeLengthDeterminant(istr,
                        lowerBound, upperBound);
               }
            }
         }

         // This must be read right after the length determinant it describes. Each later
         // determinant in the loop refreshes it.
         boolean more = coder.moreFragments();

         // align before the contents when required
         if (needAlignment && length > 0)
            coder.align(istr);

         int seq = 0;
         if (coder.tracingEnabled()) {
            if (more)
               seq++; // increment sequence number;
            coder.trace(new PerTracePrimitive(length, seq, isExtensible,
                  isExtended, showLengthDeterminant));
         }

         // allocate the storage
         byteStorage = (ByteStorage)coder.allocate(value, 0) ;
         ostr = byteStorage.getWriter(false);

         while (true) {
            if (length <= 0)
               break;

            // check if max exceeded
            if (hasUpperBound && (numBits + length > upperBound)) {
               throw new DecoderException(ExceptionDescriptor._sizeConstraint,
                     null, "length = " + (numBits + length));
            }

            // read the bytes
            readBits(istr, ostr, length);
            if (coder.tracingEnabled()) {
               coder.trace(new PerTraceContents("<ValueInFile>"));
            }

            numBits += length;
            if (!more) {
               break;
            }

            // not at the end; read the next block
            length = (int)coder.decodeLengthDeterminant(istr);
            more = coder.moreFragments();

            if (coder.tracingEnabled()) {
               coder.trace(new PerTracePrimitive(length, ++seq, isExtensible,
                     isExtended, true));
            }
         } // while

         // check that number of bits in bit string = or > the lower bound
         // but <= the upper bound
         if (hasLowerBound && numBits < lowerBound) {
            throw new DecoderException(ExceptionDescriptor._sizeConstraint,
                  null, "length = " + numBits);
         }
		 
         if (coder.tracingEnabled() && length == 0) {
            coder.trace(new PerTraceContents("<ValueInFile>"));
         }

         // release the writer; a failure to close is reported as an error
         try {
            // Closing inside the try turns a close failure into a DecoderException. Clearing ostr
            // keeps the catch block from closing it again.
            ostr.close();
         }
         finally {
            ostr = null;
         }
      } 
      catch (Exception e) {
         /*
          *  realease resources held for bytestorage
          */
         Exception failure = e;
         if (ostr != null) {
            try {
               ostr.close();
            } catch (Exception ee) {
               // A failure while closing replaces the original exception.
               failure = ee;
            }
         }

         throw DecoderException.wrapException(failure);
      }

      // store the length val in the bit string object
      bs.setValue(byteStorage, numBits);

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
      int numBits = 0;
      InputStream istr = null;

      try {
         // get type info
         BitStringInfo bsi = (BitStringInfo)ti;

         // cast the value to HugeBitString
         HugeBitString ourval = (HugeBitString)value;

         // get the actual value and length of the bit string
         int numInputBits = ourval.getSize();

         // A negative size cannot be length-encoded and is rejected.
         if (numInputBits < 0) {
            throw new EncoderException(ExceptionDescriptor._indef_len_VIF, null);
         }

         ByteStorage byteStorage = ourval.byteStorageValue();

         // initially, this is the length of the bit string.
         // when NamedBits are present, it will be changed to be the
         // the actual length needed
         int length = numInputBits;

         // write extension bit when type is extensible
         boolean isExtensible = typeIsExtensible(bsi);
         // The extension test uses the raw size, before any named-bit trimming or padding.
         boolean isExtended = isExtensible
               && !valueIsInExtensionRoot(length, bsi);

         if (isExtensible) {
            ostr.writeBit(isExtended);
            numBits = 1;
         }

         // to eventually write out a length
         boolean needToAlign = true;
         boolean hasLowerBound = false;
         int lowerBound = 0;
         int upperBound = 0;
         boolean showLengthDeterminant = true;

         // if outside the extension root
         if (isExtended) {
            // encode the length value
            numBits += coder.encodeLengthDeterminant(length, ostr);
         }
         else {
            // bit strings with named bits don't contain trailing 0's, so
            // we have to figure out actual number of bits to be encoded
            if (bsi.hasNamedBits()) {
               // Bounded named-bit strings are padded or truncated to fit the bounds. Unbounded
               // ones drop trailing zero bits.
               if (bsi.isBounded()) {
                  length = BitTool.padOrTruncate(byteStorage, numInputBits,
                        bsi);
               }
               else {
                  length = BitTool.countSignificantBits(byteStorage,
                        numInputBits);
               }
            }

            // when byte sequence is constrained...
            // get the contraint
            if (bsi.isBounded()) {
               Bounds bounds = bsi.getBounds();
               if (bounds.hasLowerBound()) {
                  lowerBound = (int)bounds.getLowerBound();
                  hasLowerBound = true;
                  if (length < lowerBound) {
                     throw new EncoderException(
                           ExceptionDescriptor._sizeConstraint, null,
                           "length = " + length);
                  }
               }
               if (bounds.hasUpperBound()) {
                  upperBound = (int)bounds.getUpperBound();
                  if (length > upperBound) {
                     throw new EncoderException(
                           ExceptionDescriptor._sizeConstraint, null,
                           "length = " + length);
                  }
               }

               // only one bound: encode the length as semi-constrained
               if (!hasLowerBound || !bounds.hasUpperBound()) {
                  numBits += coder.encodeLengthDeterminant(length, ostr);
               }
               else {
                  // encode length for case 6 or 5
                  numBits += coder.encodeLengthDeterminant(length,
                        lowerBound, upperBound, ostr);

                  // if case 5
                  if (lowerBound == upperBound) {
                     if (coder.tracingEnabled() && upperBound < 65536)
                        showLengthDeterminant = false;

                     if (lowerBound <= 16)
                        needToAlign = false;
                  }
               }
            }
            else {
               // encode the length value
               numBits += coder.encodeLengthDeterminant(length, ostr);
            }
         }

         boolean more = coder.moreFragments();
         // When fragmenting, the first chunk is fragmentLength bits; otherwise the whole length is
         // written at once.
         int bitsToWrite = (more) ? coder.fragmentLength() : length;
         // The length exceeds the stored bits only when padding was added, so zero bits must
         // follow the stored data.
         boolean fragmentedIO = length > numInputBits;

         if (bitsToWrite > 0 && needToAlign) {
            numBits += coder.align(ostr);
         }

         int seq = 0;
         if (coder.tracingEnabled()) {
            if (more)
               ++seq;
            coder.trace(new PerTracePrimitive(bitsToWrite, seq, isExtensible,
                  isExtended, showLengthDeterminant));
         }

         // No reader is opened for an empty value. istr stays null and the loop writes nothing.
         if (length > 0)
            istr = byteStorage.getReader();

         while (true) {
            if (bitsToWrite <= 0)
               break;

            if (coder.tracingEnabled()) {
               coder.trace(new PerTraceContents("<ValueInFile>"));
            }

            // handle fragmented and /or padded values
            if (fragmentedIO && (bitsToWrite > numInputBits)) {
               writeBits(istr, ostr, numInputBits);
               // if it is a padded value, add the remainder of the bits
               writePaddingBits(bitsToWrite - numInputBits, ostr);
               // clear number of bits remaining...
               numInputBits = 0;
            }
            else {
               writeBits(istr, ostr, bitsToWrite);
               numInputBits -= bitsToWrite;
            }

            numBits += bitsToWrite;
            length -= bitsToWrite;

            if (!more)
               break;

            // the last length has been handled..so give it to the coder
            numBits += coder.encodeLengthDeterminant(length, ostr);

            // end fragmented the encoding with a zero length
            more = coder. moreFragments();
            if (more) {
               bitsToWrite = coder.fragmentLength();
            }
            else {
               bitsToWrite = length;
            }

            if (coder.tracingEnabled()) {
               coder.trace(new PerTracePrimitive(bitsToWrite, ++seq,
                     isExtensible, isExtended, true));
            }
         }
         if (coder.tracingEnabled() && bitsToWrite == 0) {
            coder.trace(new PerTraceContents("<ValueInFile>"));
         }

         // release the reader; a failure to close is reported as an error
         if (istr != null) {
            try {
               // Closing inside the try turns a close failure into an EncoderException. Clearing
               // istr keeps the catch block from closing it again.
               istr.close();
            }
            finally {
               istr = null;
            }
         }
      }
      catch (Exception e) {
         Exception failure = e;
	      if (istr != null) {
	    	  try {
		    	  istr.close();
	    	  } catch(Exception ee) {
	    		  // A failure while closing replaces the original exception.
	    		  failure = ee;
	    	  }
	      }
	      
         throw EncoderException.wrapException(failure);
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
    * Read bits from the bit stream.
    * 
    * @param in
    *           the input bit stream
    * 
    * @param out
    *           the output stream to receive the result
    * 
    * @param bitCount
    *           the number of bits to read
    * 
    * @throws IOException
    *            if there is an I/O error
    */
   private void readBits(InputBitStream in, OutputStream out, int bitCount)
      throws IOException {
      int bytesToProcess = bitCount / 8; // number of bytes
      int extraBits = bitCount % 8; // number of buffered bits

      // write out the bytes
      PerByteStorage.readBytes(in, out, bytesToProcess);

      // write the accumulated bits
      if (extraBits > 0) {
         // Leftover bits are stored left-justified in a final byte. For 3 bits 101, the byte
         // written is 10100000.
         int unexpectedBits = in.readBits(extraBits);
         int accumulatedBits = unexpectedBits << (8 - extraBits);

         out.write(accumulatedBits);
      }
   }

   /**
    * Write bits to the bit output stream
    * 
    * @param in
    *           the input stream to hold the bits to be written
    * 
    * @param out
    *           the output bit stream
    * 
    * @param bitCount
    *           the number of bits to write
    * 
    * @throws IOException
    *            if there is an I/O error
    */
   private void writeBits(InputStream in, OutputBitStream out, int bitCount)
      throws IOException {
      // get the length of the bit string stored in byteStorage in bytes
      int bytesToProcess = bitCount / 8;
      int extraBits = bitCount % 8;

      // write out number of bytes
      PerByteStorage.writeBytes(in, out, bytesToProcess);

      // write buffered bits
      if (extraBits > 0) {
         // This mirrors readBits: the top extraBits bits of one more byte are written. For 3 bits,
         // 10100000 shifted right by 5 gives 101.
         int accumulatedByte = in.read();
         accumulatedByte >>= (8 - extraBits);
         out.writeBits(accumulatedByte, extraBits);
      }
   }

   /**
    * Write padding bits to the bit output stream.
    * 
    * @param paddingRemainingBits
    *           the number of bits to write
    * 
    * @param ostr
    *           the output bit stream
    * 
    * @throws IOException
    *            if there is an I/O error
    */
   private void writePaddingBits(int paddingRemainingBits, OutputBitStream ostr)
      throws IOException {
      // add the padding bits if needed
      int bufferedBits = ostr.unusedBits() & 7;

      // add the remaining padding bits and then write out the padding bytes
      // if there was no partial byte to be completed, then this code will be
      // skipped
      if (bufferedBits > 0) {
         // Never write more padding than requested, even if the current byte stays partly filled.
         if (bufferedBits > paddingRemainingBits) {
            bufferedBits = paddingRemainingBits;
         }
         ostr.writeBits(0, bufferedBits);
         paddingRemainingBits -= bufferedBits;
      }

      // now write the remaining padding (0) bytes

      // get the remainder of the padding bits to write out
      int trailingBytes = paddingRemainingBits >> 3;
      int trailingBits = paddingRemainingBits & 7;

      // write trailing bytes
      for (int i = 0; i < trailingBytes; i++) {
         ostr.write(0);
      }

      // now write the trailing bits
      if (trailingBits > 0) {
         ostr.writeBits(0, trailingBits);
      }
   }
}
