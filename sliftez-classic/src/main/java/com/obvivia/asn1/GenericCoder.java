/*
 * Declares what a coder provides: its encoding rules, plus decoding and encoding of AbstractData
 * over bit-level or byte streams, each call steered by a TypeInfo.
 */
package com.obvivia.asn1;

import com.obvivia.coders.BitInput;
import com.obvivia.coders.BitOutput;
import com.obvivia.metadata.TypeInfo;

import java.io.InputStream;
import java.io.OutputStream;

public interface GenericCoder
{

EncodingRules getEncodingRules();

/**
 * Decoding takes no target object; the TypeInfo describes the value to build.
 */
AbstractData decode(
    final BitInput in,
    final TypeInfo desc )
    throws DecodeFailedException;

AbstractData decode(
    final InputStream in,
    final TypeInfo desc )
    throws DecodeFailedException;

void encode(
    final AbstractData data,
    final BitOutput out,
    final TypeInfo desc )
    throws EncodeFailedException;

void encode(
    final AbstractData data,
    final OutputStream out,
    final TypeInfo desc )
    throws EncodeFailedException;

}
