/*
 * Declares access to a relay-safe value's ordered list of unknown-extension byte storages and to
 * its relay ID.
 */
package com.obvivia.asn1;

public interface HugeRelaySafe {

  public void addUnknownExtension(ByteStorage bytestg);

  public String getRelayID();

  public ByteStorage getUnknownExtension(int i);

  public int numberOfUnknownExtensions();

  public void removeAllUnknownExtensions();

  public void setRelayID(String s);
}
