/*
 * Builds the project descriptor and hands out BER and DER coders bound to one shared Osspkcs
 * instance. c_projectInfo is built once when the class loads and is returned by getProjectInfo.
 * The static coder factories all pass c_project, so callers never construct Osspkcs themselves.
 */
package com.obtevio.osspkcs;

import com.obvivia.asn1.ASN1Project;
import com.obvivia.asn1.BERCoder;
import com.obvivia.asn1.Coder;
import com.obvivia.asn1.DERCoder;
import com.obvivia.metadata.ProjectInfo;

public class Osspkcs extends ASN1Project
{
	public Osspkcs() {}

	public ProjectInfo getProjectInfo() { return c_projectInfo; }

	/**
	 * The byte array is passed to ProjectInfo as given and isn't read anywhere in this class.
	 */
	private static final ProjectInfo c_projectInfo = new ProjectInfo(null,
		new byte[] {0x0b, 0x0c, (byte) 0x83, 0x5e, (byte) 0xca, (byte) 0xfd, (byte) 0xbd,
			(byte) 0xa9, 0x23, (byte) 0xfc, (byte) 0xbd, (byte) 0xa9, 0x23, (byte) 0xfb, (byte) 0xe7,
			(byte) 0xfd, 0x7f, (byte) 0xd2, 0x7a, (byte) 0x9e, 0x43, 0x5d, 0x6c, (byte) 0xa7,
			(byte) 0xb3, 0x1e, (byte) 0xfe, 0x3e, (byte) 0x9a, 0x0d, (byte) 0x93, (byte) 0x8d,
			(byte) 0x85, 0x6c, (byte) 0xdb, 0x5e, (byte) 0xcb, 0x58, (byte) 0xa8, (byte) 0xde,
			(byte) 0xaa, (byte) 0x84, (byte) 0xd5, (byte) 0xd7, 0x25, (byte) 0xac, (byte) 0xcb,
			0x3f, 0x62, (byte) 0x96, (byte) 0xda, 0x79, (byte) 0xa8, 0x27, (byte) 0xdd, (byte) 0xd9,
			(byte) 0xe1, (byte) 0x97, (byte) 0xfc, (byte) 0xea, 0x07, 0x5a, 0x1b, (byte) 0xa7,
			(byte) 0xef, 0x31, (byte) 0xc9, (byte) 0x8e, 0x35, (byte) 0xef, 0x1a, 0x41, (byte) 0xb9,
			(byte) 0xdc, (byte) 0xbe, (byte) 0x82, (byte) 0xdc, 0x6f, 0x20, (byte) 0xec, 0x25,
			0x0a, (byte) 0xbd, 0x12, 0x3b, 0x32, 0x58, 0x53, (byte) 0xa3, 0x6d, 0x62, 0x1f});

	private static final ASN1Project c_project = new Osspkcs();

	/**
	 * Returns the same kind of coder as getDERCoder, so the default coder follows DER rather than
	 * BER.
	 */
	public static Coder getDefaultCoder() { return createDERCoder(c_project); }

	public static BERCoder getBERCoder() { return createBERCoder(c_project); }

	public static DERCoder getDERCoder() { return createDERCoder(c_project); }
}
