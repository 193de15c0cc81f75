/*
 * Declares what relay-safe types provide: an indexed list of unknown-extension byte arrays, plus a
 * relay ID to get and set.
 */
package com.obvivia.asn1;

public interface RelaySafe
{
	public void addUnknownExtension(byte[] unknownExtension);

	public String getRelayID();

	public byte[] getUnknownExtension(int index);

	public int numberOfUnknownExtensions();

	public void removeAllUnknownExtensions();

	public void setRelayID(String relayID);
}
