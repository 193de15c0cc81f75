/*
 * Holds two static constants built from the same alphabet string of printable characters, from
 * space through tilde: paInfo, the PAInfo metadata, and pa, a PermittedAlphabet over that string.
 */
package com.obvivia.metadata;

/**
 * The private constructor means callers can only use the static fields.
 */
public class VisibleStringPAInfo {

	// This class is not intended to be instantiated
	private VisibleStringPAInfo() {
	}
	
	public final static PAInfo paInfo = new PAInfo(
			(short)7,                      
			(int)32,
			(int)126, 
			" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~",
			new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 
					17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 
					31, 32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 
					45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 
					59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69, 70, 71, 72, 
					73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85, 86, 
					87, 88, 89, 90, 91, 92, 93, 94});
	
	public final static PermittedAlphabet pa = new PermittedAlphabet(
			" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~");
}
