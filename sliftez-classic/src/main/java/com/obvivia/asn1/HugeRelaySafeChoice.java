/*
 * Adds to a CHOICE a single unknown-extension storage and a relay ID; clone copies them and delete
 * releases them. Choosing a known alternative through setChosenValue discards any unknown
 * extension the choice holds.
 */
package com.obvivia.asn1;

public abstract class HugeRelaySafeChoice extends Choice {
  private ByteStorage mUnknownExtension = null;
  private String mRelayID = null;

  protected HugeRelaySafeChoice() {
    super();
  }

  protected HugeRelaySafeChoice(AbstractData abstractdata) {
    super(abstractdata);
  }

  protected HugeRelaySafeChoice(AbstractData abstractdata, int i) {
    super(abstractdata, i);
  }

  /**
   * Sets the storage and the relay ID together; clone passes two nulls here to clear the copy's
   * fields.
   */
  final public void addUnknownExtension(ByteStorage bytestgs, String s) {
    mUnknownExtension = bytestgs;
    mRelayID = s;
  }

  public Object clone() {
    HugeRelaySafeChoice hugerelaysafechoice =
      (HugeRelaySafeChoice)super.clone();

    // The copy gets its storage from copy() and shares the same relay ID string.
    if(mUnknownExtension != null)
      hugerelaysafechoice.addUnknownExtension(
        (ByteStorage)mUnknownExtension.copy(), mRelayID);
    else
      hugerelaysafechoice.addUnknownExtension(null, null);

    return hugerelaysafechoice;
  }

  public void delete() {
    super.delete();
    // The relay ID is cleared before the storage is deallocated and nulled.
    mRelayID = null;

    if(mUnknownExtension != null) {
      mUnknownExtension.deallocate();
      mUnknownExtension = null;
    }
  }

  final public String getRelayID() {
    return mRelayID;
  }

  final public ByteStorage getUnknownExtension() {
    return mUnknownExtension;
  }

  final public Object selectPrimitive(AbstractDataVisitor abstractdatavisitor) {
    return abstractdatavisitor.getPrimitive(this);
  }

  /**
   * Picking a known alternative deallocates the unknown extension but leaves the relay ID
   * unchanged.
   */
  public final void setChosenValue(AbstractData abstractdata) {
    super.setChosenValue(abstractdata);

    if(mUnknownExtension != null) {
      mUnknownExtension.deallocate();
      mUnknownExtension = null;
    }
  }
}
