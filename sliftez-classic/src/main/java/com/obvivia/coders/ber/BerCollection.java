package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.AbstractOpenType;
import com.obvivia.asn1.RelaySafe;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.CollectionInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

/***
 * Internal class for encoding/decoding ASN.1 SEQUENCE and SET data. Much of
 * the work of BER encoding/decoding is done the same regardless of whether the
 * method is indefinite length or definite length.
 */
public abstract class BerCollection extends BerPrimitive
{
  protected BerCollection() { }

  /**
   * Checks the extension additions of the data: no extension addition may be
   * present after a mandatory extension addition that is absent.
   *
   * @param v the data
   * @param fields the field info data
   * @throws EncoderException if an error occurs
   * @throws MetadataException if problems decoding the metadata
   */
  protected void checkExtensions(AbstractCollection v, Fields fields)
    throws EncoderException, MetadataException
  {
    // The first absent mandatory extension. Any later present extension makes the encoding
    // invalid.
    FieldInfo mandatoryField = null;
    int numFields = fields.count();

    for (int i = 0; i < numFields; i++)
    {
      FieldInfo fieldInfo = fields.getFieldInfo(i);
      // The component index can differ from the position i in the metadata.
      int fieldIndex = fieldInfo.getFieldId();

      if (fieldInfo.isRemoved() || !fieldInfo.isExtension())
        continue;

      // if the field is not present, this is OK until we hit an extension
      // which is mandatory.

      if (!v.componentIsPresent(fieldIndex))
      {
        // For example, with A mandatory and absent and B present, encoding fails and names A.
        if (!fieldInfo.isOptional() && mandatoryField == null)
          mandatoryField = fieldInfo;
      }

      else if (mandatoryField != null)
        throw new EncoderException(ExceptionDescriptor._mandatory_field, null,
              mandatoryField.getFieldName());
    }

    // handle the situation where there are unknown extensions
    if (this.checkUnknownExtensions(v) && mandatoryField != null)
      throw new EncoderException(ExceptionDescriptor._mandatory_field, null,
            mandatoryField.getFieldName());
  }

  /**
   * Hook for relay-safe subclasses; true means unknown extensions are present. It counts as a
   * present extension in the check above.
   */
  protected boolean checkUnknownExtensions(AbstractCollection v)
  {
    return false;
  }

 /**
   * Encode the data following the BER encoding rules. Iterate over the fields
   * and encode each present field; in definite length the fields are encoded
   * in reverse order.
   */
  public long encode(BerCoder coder, AbstractData data,
                     TypeInfo typeInfo, OutputStream stream)
       throws EncoderException,
              IOException
    {
      long count = 0;          // count of encoded bytes
      AbstractCollection v = (AbstractCollection)data; // the SETs/SEQs data to encode
      CollectionInfo info = (CollectionInfo)typeInfo;
      Fields fields = info.getFields();

      try
      {
        int numFields = fields.count();
        FieldInfo fieldInfo;

        // Ordering of extension additions is checked before any bytes are written.
        if (info.isExtensible()) // check for correct extension encoding
          this.checkExtensions(v, fields);

        for (int i = 0; i < numFields; i++)
        {
          // Definite length writes backwards, so fields are visited last to first.
          if (!coder.usingDefiniteLength())
            fieldInfo = fields.getFieldInfo(i);
          else
            fieldInfo = fields.getFieldInfo(numFields - i - 1);

          int fieldIndex = fieldInfo.getFieldId();

          if (fieldInfo.isRemoved())
            continue;

          // skip absent optional fields

	  if (fieldInfo.isOptional() &&
              !v.componentIsPresent(fieldIndex))
            continue;

          // Absent extensions are skipped even when not marked optional; checkExtensions has
          // already validated their order.
          if (fieldInfo.isExtension() && !v.componentIsPresent(fieldIndex))
            continue;

          // encode it only if necessary

          if (needSkipField(v, fieldInfo))
            continue;

          if (!coder.usingDefiniteLength() && coder.tracingEnabled())
            coder.trace(new BerTraceField(fieldInfo.getFieldName()));

          // -1 is passed as the index; the 1-based index is used only for CHOICE alternatives.
          count += coder.encodeValue(v.getComponent(fieldIndex),
				     fieldInfo.getTypeInfo(),
				     stream, fieldInfo, -1);

          if (coder.usingDefiniteLength() && coder.tracingEnabled())
            coder.trace(new BerTraceField(fieldInfo.getFieldName()));
        }
      }

      catch (com.obvivia.metadata.MetadataException e)
      { throw EncoderException.wrapException(e); }

      return count;
    }

  /**
   * Writes stored unknown extensions as raw bytes, in reverse order for definite length.
   */
  protected long encodeUnknownExtensions(BerCoder coder, AbstractData data,
					 OutputStream stream)
   throws EncoderException, IOException
  {
    long count = 0L;

    RelaySafe v = (RelaySafe)data;
    int nUnknownExtensions = v.numberOfUnknownExtensions();
    String me = coder.toString();

    for (int i = 0; i < nUnknownExtensions; i++)
    {
      byte[] buf;
      if (coder.usingDefiniteLength() == false)
      {
        buf = v.getUnknownExtension(i);
      }
      else
      {
        buf = v.getUnknownExtension(nUnknownExtensions - i - 1);
      }

      if (coder.tracingEnabled())
      {
        traceUnknownExtension(coder, buf);
      }
      String coderID = v.getRelayID();
      // An extension may only be relayed by the same coder that decoded it; otherwise encoding
      // fails.
      if (!me.equals(coderID))
      {
        throw new EncoderException(ExceptionDescriptor._relay_error, null,
              "the extension was decoded by the " + coderID + " but is relayed by the " + me);
      }
      count += coder.writeBytes(buf, buf.length, stream);
    }
    return count;
  }

  /**
   * Returns true if the value of the given field is equal to the default
   * value defined in the metadata for this field.
   *
   * @param v the data whose field will be checked
   * @param fieldInfo the FieldInfo object for the field
   * @return If the value of the given field is equal to the default value
   *   the method will return true.
   */
  public boolean fieldIsEqualToDefaultValue(AbstractCollection v, FieldInfo fieldInfo)
  {
    // Only fields with a default can match; all others return false.
    int fieldIndex = fieldInfo.getFieldId();
    if (fieldInfo.hasDefault())
    {
      if (fieldInfo.isDeferred())
      {
	// if an open type is present but not decoded, do not decode it yet
	AbstractOpenType valueHolder =
	  (AbstractOpenType) v.getComponent(fieldIndex);
	// A deferred open type is compared only if it is already decoded. An undecoded value counts as
	// different, so it is encoded without being decoded here.
	AbstractData value = valueHolder.getDecodedValue();
	if ((value != null) && fieldInfo.getDefaultValue().abstractEqualTo(value))
	  return true;
      }

      else if (fieldInfo.getDefaultValue().abstractEqualTo(v.getComponent(fieldIndex)))
        return true;
    }
    return false;
  }

  /**
   * SEQUENCE and SET data is constructed. The method overrides the parent method.
   *
   * @param data the data
   * @return true
   */
  public boolean isConstructed(AbstractData data)
  {
    return true;
  }

  /***
   * Returns true if the field should not be encoded. Returns false by default.
   *
   */
  protected boolean needSkipField(AbstractCollection data, FieldInfo fieldInfo)
  {
    // Hook for subclasses to leave out present fields, for example ones equal to their default.
    return false;
  }

  /***
   * Skips the contents of an unknown extension.
   *
   */
  protected void skipContents(BerCoder coder, DecoderInputStream stream,
                              OpenTypeDecoderStream openType,
                              AbstractCollection v)
      throws DecoderException,
             IOException
  {
    // Skips the member's bytes; the open-type stream and the data are not used here.
    coder.skipContents(stream, true);
  }

  /**
   * Traces an unknown extension through the coder. Subclasses may override it.
   *
   */
  protected void traceUnknownExtension(BerCoder coder,
                                       byte buf[])
  {
    coder.traceUnknownExtension(buf);
  }

  protected void traceHugeUnknownExtension(BerCoder coder, int length)
  {
    coder.traceHugeUnknownExtension(length);
  }

  public void trace(BerCoder coder, String field){ coder.trace(new BerTraceField(field)); }
}
