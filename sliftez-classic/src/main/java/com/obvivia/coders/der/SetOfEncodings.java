package com.obvivia.coders.der;

import com.obvivia.asn1.ByteStorage;
import com.obvivia.coders.ber.OSSRevOutputStream;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the encodings of SET OF elements, each written backwards into the inherited buffer, so
 * they can be sorted by their octets before they go to the sink. Element n occupies buffer
 * positions capacity - mOffset[n] up to, not including, capacity - mOffset[n-1].
 */
public class SetOfEncodings extends OSSRevOutputStream
{
   /**
    * mOffset[n] is capacity - sp when element n was marked. The values grow with n, and mOffset[0]
    * stays 0.
    */
   protected int[] mOffset;
   /**
    * mStorageCount[n] is the storage size after element n, so element n owns entries
    * mStorageCount[n-1] to mStorageCount[n]-1. It is null until an element is marked while storage
    * exists.
    */
   protected int[] mStorageCount;
   protected int   mSize;

// iterators are created lazily, only when an encoding uses byte storage

   private ByteIterator[] mIterators;
   private int mIterator = 0;  // index of the next iterator to hand out;
                               // a comparison needs two of them.


// @brief the simple implementation of byte iterator

   class ByteIterator {
     private int lastOctet;
     private int curOctet;

   // the index of current storage entry and of the last storage entry
     private int lastEntry;
     private int curEntry;

   // max index to read from the buffer before the current storage entry
   // has to be read.
     private int bound;

     private StorageEntry entry;  // current storage entry
     private InputStream  reader; // data reader pointed to curent storage entry
     private int          bytesToRead; // remaining bytes to be read from current storage

     // Positions the object to beginning of specified element

     void begin(int elem)
     {
       // The element runs from the lower buffer index curOctet up to lastOctet.
       curOctet = capacity - SetOfEncodings.this.mOffset[elem];
       lastOctet = capacity - SetOfEncodings.this.mOffset[elem-1];

       if (hasByteStorage(elem)) {
         curEntry = SetOfEncodings.this.mStorageCount[elem];
         lastEntry = SetOfEncodings.this.mStorageCount[elem-1];

         // Entries are visited from the highest index down. Each entry's bound stops the buffer
         // scan at the point where that entry's bytes are inserted.
         nextEntry();
       }
       else {
         entry = null;
         bound = lastOctet;
       }
     }

   // returns next octet of the encoding, or -1 at its end. The encoding is
   // a sequence of segments in the buffer and in storage entries.

     int next()
       throws IOException
     {
       while (true) {
         if (reader == null) {
           if (curOctet < bound)
             return SetOfEncodings.this.mBuffer[curOctet++] & 0xFF;
           else if (entry != null) {
             ByteStorage bs = entry.getRef();
             bytesToRead = (int)bs.getSize();
             reader = bs.getReader();
           }
           else
             break;
         }

         else
           if (bytesToRead > 0) {
             bytesToRead--;
             int ret = reader.read();

             // A storage that yields fewer bytes than its reported size is an error, not the end
             // of the encoding.
             if (ret == -1)
               throw new EOFException();

             return ret;
           }
           else {
             try {
               reader.close();
               nextEntry();
             }
             finally {
               // Cleared even if close throws, so a closed reader is never read again.
               reader = null; // need return next byte
             }
           }
       }

       return -1;
     }

     // switch an iterattor to next storage entry. If no more data exists
     // puts iterator to initial state when next() will return -1

     protected void nextEntry()
     {
       // curEntry counts down to lastEntry. After that only the buffer tail up to lastOctet is
       // left.
       if (curEntry > lastEntry) {
         curEntry--;
         entry = (StorageEntry)SetOfEncodings.this.mStorage.elementAt(curEntry);
         bound = capacity - entry.getPos();
       }
       else {
         entry = null;
         bound = lastOctet;
       }
     }

     // called when the caller has finished working with @this object.
     // method realizes a cleanup actions

     void terminate()
       throws IOException
     {
       if (reader != null)
         try {
           reader.close();
         }
         finally {
           reader = null;
         }
     }
   }

   //@brief ctor Creates the set of encodings. @arg stream is the
   //sink stream the encodings have to be written to.
   //@arg nElements number of encodings that will go into set.

   public SetOfEncodings(OSSRevOutputStream stream, int nElements)
   {
     super(stream);

     // extra element since mOffset[0] is beginning of first value

     mOffset = new int[nElements + 1];
     mSize = 0;
   }

   // allocates and positions mIterator object

   ByteIterator byteIterator(int elemIdx)
   {
     if (mIterators == null)
       mIterators = new ByteIterator[2];

     if (mIterators[mIterator] == null)
       mIterators[mIterator] = new ByteIterator();

     ByteIterator ret = mIterators[mIterator];

     ret.begin(elemIdx);

     // The two iterators alternate, so the pair handed out for one comparison never share state. A
     // third call reuses the first one.
     mIterator = (mIterator + 1) & 1;

     return ret;
   }

   //@brief Compares the only two encodings specified by indexes values
   //returns zero if encodings are identical, negative if First encoding
   //is "less then" second and positive value otherwise

   int cmpEncodings(int elem1,int elem2)
    throws IOException
   {
     int ret = 0;

     if (!(hasByteStorage(elem1)  ||  hasByteStorage(elem2))) {
     // Quick compare for encodings bufferized completely in memory
       int sz1 = mOffset[elem1]-mOffset[elem1-1]; // size of 1st encoding
       int sz2 = mOffset[elem2]-mOffset[elem2-1]; // size of 2nd encoding

       // When one encoding is a prefix of the other, the shorter one orders first. ret keeps that
       // result and sz1 becomes the common length. For example, sizes 3 and 5 give -1 unless one
       // of the first 3 octets differs.
       if (sz1 < sz2)
         ret = -1;
         else
           if (sz1 > sz2) {
             ret = 1;
             sz1 = sz2;
           }

       int ptr1 = capacity - mOffset[elem1];
       int ptr2 = capacity - mOffset[elem2];

       for (int i = 0; i < sz1; i++) {
         int b1 = mBuffer[ptr1++] & 0xFF;
         int b2 = mBuffer[ptr2++] & 0xFF;

         if (b1 != b2)
           return b1 < b2 ? -1 : 1;
       }
     }

     else {
     // at least one encoding is in storage
       ByteIterator iter1 = null;
       ByteIterator iter2 = null;

       try {
         iter1 = byteIterator(elem1);
         iter2 = byteIterator(elem2);

       // cycle to end to identify the lenght
         while (true) {
           int b1 = iter1.next();
           int b2 = iter2.next();

           // An ended encoding yields -1, which is below any octet 0..255. So the shorter one
           // compares less, exactly as in the quick path.
           if (b1 != b2)
             return b1 < b2 ? -1 : 1;

           // Both ended together, so the encodings are identical.
           if (b1 == -1)
             break;
         }
       }
       finally {
       // be sure iterators are cleanuped
         if (iter1 != null)
           try {
             iter1.terminate();
           }
           catch (Exception exc) {}
         if (iter2 != null)
           try {
             iter2.terminate();
           }
           catch (Exception exc) {}
       }
     }

     return ret;
   }

  // @brief Sorts the encodings and writes them to the sink

   public void flush() throws IOException
   {
     // Element indexes are 1-based because mOffset[0] is the start of the first value.
     int[] idx = new int[mSize];
     for (int i=0; i<mSize; i++)
       idx[i] = i + 1;

     sortEncodings(idx);

     for(int i=0;i<mSize;i++)
       flush(idx[i]);
    }

   //@brief Writes the encoding of the specified element to the sink

   public void flush(int elem) throws IOException
   {
     int dstPos = mOffset[elem];
     int srcPos = mOffset[elem-1];

     if (hasByteStorage(elem)) {
     // transfers an objects in common storage to host set.
       int last = mStorageCount[elem];

       for (int cur = mStorageCount[elem-1]; cur < last; cur++) {
         // Entries pass to the sink before the element's bytes, with positions made relative to
         // the element's start. The slot is nulled so this set no longer holds the entry.
         StorageEntry se = (StorageEntry)mStorage.elementAt(cur);
         mStorage.setElementAt(null, cur);
         se.setPos(se.getPos() - srcPos);
         ((OSSRevOutputStream)mSink).mergeStorageEntry(se);
       }
     }

     mSink.write(mBuffer, capacity - dstPos, dstPos - srcPos);
   }

   //@returns true if specified encoding has entries in byte storage

   boolean hasByteStorage(int elem)
   {
     return mStorageCount != null  &&
            mStorageCount[elem]-mStorageCount[elem-1] > 0;
   }

   //@brief Marks the boundary of the element just written and records
   //the number of storage entries used so far

   public void markElement()
   {
     // Must be called once after each element. More than nElements calls overflow mOffset.
     mOffset[++mSize] = capacity - sp;

     if (mStorage != null) {
       // Allocated on first use of storage. Elements marked earlier keep a count of 0, which is
       // correct because storage was empty then.
       if (mStorageCount == null)
         mStorageCount = new int[mOffset.length];

       mStorageCount[mSize] = mStorage.size();
     }
   }

   public void reset()
   {
     super.reset();

     // Without the counts, hasByteStorage reports false for every element.
     mStorageCount = null;
   }

   //@brief Sorts the element indexes so that larger encodings come first

   void sortEncodings(int[] idx)
     throws IOException
   {
     // Gaps are taken from 1, 2, 3, 5, 8, 13, ... For n = 10 the first loop ends with lh = 8 and h
     // = 13, and the sort then uses gaps 3 and 1. For n below 2 it exits at once.
     int lh = 1;
     int h;
     int n = idx.length;

     for (h=2; h<=n; h += lh)
       lh += h;

     while ((lh -= h -= lh) != 0) {
       for (int i = lh; i < n; i++) {
         int iv = idx[i];

         int j = i;
         // Shifts while the earlier element compares less, so idx ends in descending order of
         // cmpEncodings.
         while (j >= lh && cmpEncodings(idx[j-lh],iv) < 0) {
           idx[j] = idx[j-lh];
           j -= lh;
         }

         if (i != j)
           idx[j] = iv;
       }
     }
   }
}
