/*
 * Static helpers that read, write and skip octet strings as a series of pieces, each prefixed by a
 * length determinant. After each determinant the coder's moreFragments says whether another piece
 * follows, and on encode fragmentLength gives the piece size. Decoding appends the pieces to an
 * array grown by resize. Encoding writes from a moving offset into the source array, and skipping
 * discards the pieces. The showLengthDeterminant flag only controls whether the pieces appear in
 * the trace.
 */
package com.obvivia.coders.per;

import com.obvivia.coders.Debug;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;

import java.io.IOException;

class PerByteArray
{

   ///////////////////////////////////////////////////////////////////////////
   // Static Methods
   
   static byte[] decodeByteArray(
      InputBitStream     is,
      PerCoder           coder,
      boolean            showLengthDeterminant
      )
      throws DecoderException
   {
      int sizeTaken = 0;
      byte[] contents = null;
      // Fragment counter for the trace; it stays 0 for a single unfragmented length.
      int llLevel = 0;
   
      try
      {
         for(;;)
         {
            int len = coder.decodeLengthDeterminant(is);
            // Must be read right after the determinant, because it describes that determinant.
            boolean more = coder.moreFragments();
            
            if(coder.tracingEnabled() && showLengthDeterminant)
            {
               if(more || llLevel > 0)
                  ++llLevel;
                  
               coder.trace(new PerTracePrimitive(8*len, llLevel, false, false, true));
            }
   
            if(len > 0)
            {
               // Appends len octets after the sizeTaken already read, growing the array as needed.
               contents = readByteArray(is, contents, sizeTaken, len);
      
               if(coder.tracingEnabled() && showLengthDeterminant)
                  coder.trace(new PerTraceContents(Debug.debugOctets(contents, sizeTaken, len, coder.traceLimit())));
                  
               sizeTaken += len;
            }
            else if(coder.tracingEnabled() && showLengthDeterminant)
            {
               coder.trace(new PerTraceContents(Debug.debugOctets(contents, sizeTaken, len, coder.traceLimit())));
            }
   
            // The loop ends after the first determinant that is not marked as fragmented,
            // including a zero-length terminator.
            if(!more)
               break;
      
         }
   
         // An empty string is returned as a zero-length array rather than null.
         if(contents == null)
            contents = new byte[0];
      }
      catch (Exception e)
      {
         throw DecoderException.wrapException(e);
      }
      
      return contents;
   }

   static int encodeByteArray(
      byte[]             octets, 
      int                count, 
      PerCoder           coder, 
      OutputBitStream    os, 
      boolean            showLengthDeterminant)
      throws EncoderException
   {
      int length = 0;
   	int offset = 0;
      int octetsTaking = 0;
      boolean traceFragments = false;
      int fragmentNumber = 0;
   
      try
      {
         for (boolean more = true; more;)
         {
            // Each pass writes the remaining count; whether only part of it goes out in this pass
            // is taken from the coder.
            length += coder.encodeLengthDeterminant(count, os);
               
            traceFragments = coder.moreFragments();
            
   		   // Octets for this pass: the coder's fragment size when fragmenting, otherwise
   		   // everything left.
   		   octetsTaking = traceFragments ? coder.fragmentLength() : count;
   
            if(coder.tracingEnabled() && showLengthDeterminant)
            {
               if(traceFragments || fragmentNumber > 0)
                  ++fragmentNumber;
   
               coder.trace(new PerTracePrimitive(8*octetsTaking, fragmentNumber, false, false, true));
            }
   
            if (octetsTaking > 0)
            {
               os.write(octets, offset, octetsTaking);
         
               if(coder.tracingEnabled() && showLengthDeterminant)
                  coder.trace(new PerTraceContents(Debug.debugOctets(octets, offset, octetsTaking, coder.traceLimit())));
                  
               offset += octetsTaking;
               count -= octetsTaking;
   
      		   // length is kept in bits, so each octet adds 8.
      		   length += 8 * octetsTaking;
            }
            else if(coder.tracingEnabled() && showLengthDeterminant)
            {
               coder.trace(new PerTraceContents(Debug.debugOctets(octets, offset, octetsTaking, coder.traceLimit())));
            }
   
            // Loops until the coder does not mark a written determinant as fragmented, with offset
            // and count already moved past the octets sent.
            more = traceFragments;
         } // for
            
   		return length;
      }
      catch (Exception e)
      {
         throw EncoderException.wrapException(e);
      }
   }

   static int encodeByteArray(
      byte[]             octets,
      PerCoder           coder, 
      OutputBitStream    os, 
      boolean            showLengthDeterminant)
      throws EncoderException
   {
  		// A null array is encoded like an empty one, with count 0.
  		return encodeByteArray(
         octets, octets == null ? 0 : octets.length, coder, os,
         showLengthDeterminant);
   }

   static byte[] readByteArray(
      InputBitStream     is, 
      byte[]             contents, 
      int                sizeUsed, 
      int                sizeTaking)
      throws IOException
   {
      // Grows the array to hold sizeUsed + sizeTaking octets and reads the new octets into
      // position sizeUsed.
      contents = resize(contents, sizeUsed, sizeTaking);
      
      is.read(contents, sizeUsed, sizeTaking);
            
      return contents;
   }

   static byte[] resize(byte[] octets, int sizeUsed, int sizeTaking)
   {
      // Grows to exactly the size needed, copying the first sizeUsed octets; for length 4, used 4
      // and taking 3, the new array has 7 octets. octets may be null only when sizeUsed is 0.
      int sizeNeeded = sizeUsed + sizeTaking;
      int sizeAvail = (octets == null ? 0 : octets.length);
      
      if(sizeNeeded > sizeAvail)
      {
         byte[] newOctets = new byte[sizeNeeded];
         
         for(int o = 0; o < sizeUsed; ++o)
         {
            newOctets[o] = octets[o];
         }

         octets = newOctets;
      }
      
      return octets;
   }

   static int skipByteArray(
      InputBitStream     is,
      PerCoder           coder,
      boolean            showLengthDeterminant)
      throws DecoderException
   {
      int sizeTaken = 0;
      int llLevel = 0;
   
      try
      {
         for(;;)
         {
            int len = coder.decodeLengthDeterminant(is);
            boolean more = coder.moreFragments();
            
            if(coder.tracingEnabled() && showLengthDeterminant)
            {
               if(more || llLevel > 0)
                  ++llLevel;
                  
               coder.trace(new PerTracePrimitive(8*len, llLevel, false, false, true));
            }
   
            // Each piece's length is passed to skip, so the data is discarded without buffering.
            is.skip(len);
      
            if(coder.tracingEnabled() && showLengthDeterminant)
               coder.trace(new PerTraceContents("*SKIPPED*"));
                  
            sizeTaken += len;
   
            if(!more)
               break;
      
         }
      }
      catch (Exception e)
      {
         throw DecoderException.wrapException(e);
      }
      
      // The sum of the lengths of all determinants read.
      return sizeTaken;
   }   
}
