/*
 * Gives a SET the same unknown-extension list and relay ID that the sequence variant keeps. clone
 * rebuilds the list with copies in order, null entries included. delete releases every non-null
 * storage, empties the list and drops it along with the relay ID.
 */
package com.obvivia.asn1;

import java.util.Vector;

public abstract class HugeRelaySafeSet extends Set implements HugeRelaySafe {
  /**
   * This is null after delete(), after which any method that reads the list throws
   * NullPointerException.
   */
  protected Vector mUnknownExtensions = new Vector();
  protected String mRelayID = null;

  protected HugeRelaySafeSet() {
    super();
  }

  final public void addUnknownExtension(ByteStorage bytestg) {
    mUnknownExtensions.addElement(bytestg);
  }

  public Object clone() {
    HugeRelaySafeSet hugerelaysafeset = (HugeRelaySafeSet)super.clone();
    int i = numberOfUnknownExtensions();
    // A fresh list for the clone, filled below in source order; for example, entries [s0, null]
    // become [s0.copy(), null].
    hugerelaysafeset.mUnknownExtensions = new Vector(i);
    hugerelaysafeset.mRelayID = mRelayID;

    for(int j = 0; j < i; j++) {
      ByteStorage bytestg = (ByteStorage)mUnknownExtensions.elementAt(j);

      if(bytestg != null)
        hugerelaysafeset.addUnknownExtension((ByteStorage)bytestg.copy());
      else {
        hugerelaysafeset.addUnknownExtension(bytestg);
      }
    }

    return hugerelaysafeset;
  }

  public void delete() {
    super.delete();
    mRelayID = null;

    if(mUnknownExtensions != null) {
      removeAllUnknownExtensions();
      mUnknownExtensions = null;
    }
  }

  final public String getRelayID() {
    return mRelayID;
  }

  /**
   * Throws ArrayIndexOutOfBoundsException from Vector.elementAt when i is outside 0..size-1.
   */
  final public ByteStorage getUnknownExtension(int i) {
    return (ByteStorage)mUnknownExtensions.elementAt(i);
  }

  final public int numberOfUnknownExtensions() {
    return mUnknownExtensions.size();
  }

  /**
   * Storages are released before clearing, because once removeAllElements runs they are no longer
   * reachable from this list.
   */
  final public void removeAllUnknownExtensions() {
    for(int i = 0; i < numberOfUnknownExtensions(); i++) {
      Storage storage = getUnknownExtension(i);

      if(storage != null)
        storage.deallocate();
    }

    mUnknownExtensions.removeAllElements();
  }

  final public Object selectPrimitive(AbstractDataVisitor abstractdatavisitor) {
    return abstractdatavisitor.getPrimitive(this);
  }

  final public void setRelayID(String s) {
    mRelayID = s;
  }
}
