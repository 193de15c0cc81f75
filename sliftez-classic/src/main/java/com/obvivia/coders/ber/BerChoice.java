package com.obvivia.coders.ber;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.Choice;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.ChoiceInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TagDecoder;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.io.IOException;
import java.io.OutputStream;

/***
 * Internal class for encoding/decoding ASN.1 CHOICEs. <p> CHOICEs are
 * decoded as the field payload without a tag, so the encoder does not need to
 * use a constructed encoding. However it does need to check the user-specified
 * tags from ChoiceInfo.
 */
class BerChoice extends BerPrimitive
{
  /**
   * Shared instance; the class holds no state.
   */
  static BerChoice c_primitive = new BerChoice();

  protected BerChoice() { }

  /***
   * Skips the contents of an unknown extension of the CHOICE.
   *
   */
  protected void skipContents(BerCoder coder, DecoderInputStream stream,
                              OpenTypeDecoderStream openType, Choice v)
      throws DecoderException,
             IOException
  {
    coder.skipContents(stream, true);
  
  }
  
  /***
   * Decode a CHOICE. The decoding of a CHOICE is tagless, but the field
   * identifier tag is made available through the context.
   */
  public AbstractData decode(BerCoder coder, AbstractData data,
                             TypeInfo typeInfo,
                             DecoderInputStream stream)
      throws DecoderException,
             IOException
  {
    // MetadataException from any step is rethrown as a DecoderException.
    try
    {
      Choice v = (Choice)data;
      ChoiceInfo info = (ChoiceInfo)typeInfo;
      Fields fields = info.getFields();// field info for CHOICE members
      int numFields = fields.count(); // total number of choices in CHOICE
      TagDecoder decoder = info.getTagDecoder();

      // Scope is opened only for scoped types and closed on the normal return below.
      if (typeInfo.isScope())
        coder.openScope(typeInfo);

      // the field tag and length are decoded here unless they are already
      // decoded and a tag decoder is present

      boolean tagDecoded = coder.isTagDecoded();

      OpenTypeDecoderStream openStream;

      // The wrapper lets the field decoder see the tag and length already read here.
      if (stream instanceof OpenTypeDecoderStream)
        openStream = (OpenTypeDecoderStream)stream;
      else
        openStream = new OpenTypeDecoderStream(stream);

      // decode the tag and length of the incoming CHOICE member
      if (tagDecoded && decoder != null)
        ;
      else
      {
        // Reads the member tag and length here unless the caller has already decoded them and a
        // tag decoder exists.
        coder.decodeTag(openStream);
        coder.decodeLength(openStream); // may be -1
      }

      short tag = coder.getTag();
      // Without a tag decoder the first alternative is always assumed.
      int fieldIndex;
      FieldInfo fieldInfo;

      // use the tag decoder (if present) to get the field index

      if (decoder == null)
        fieldIndex = 0;
      else
        fieldIndex = decoder.getFieldIndex(tag);

      // decode the member content or skip it if it's an unknown extension

      if (fieldIndex < 0) // skip the CHOICE contents
      {
        // An unrecognised tag is an error unless the CHOICE is extensible.
        if (!info.isExtensible())
          throw new DecoderException(ExceptionDescriptor._unknown_field, null,
                BerCoder.formatTag(tag));

        // An unknown extension is skipped and marked with flag numFields + 1, one past the last
        // known alternative. encode() rejects that flag.
        skipContents(coder, stream, openStream, v);

        // record the fact that the relay-safe extension was decoded
        // as the next field identifier after the root CHOICEs.

        v.setChosenFlag(numFields + 1);
      }
      else
      {
        // fieldIndex is 0-based, while the chosen flag is 1-based.
        fieldInfo = fields.getFieldInfo(fieldIndex);
        String ctx = "field '" + fieldInfo.getFieldName() + "'";

        if (fieldInfo.isRemoved())
          throw new DecoderException(ExceptionDescriptor._ber_field_removed, ctx);

        // decode the value

        AbstractData value;
        try { value = fieldInfo.getTypeInfo().createInstance(); }
        catch (Exception e)
        {
          throw DecoderException.wrapException(e);
        }

        // passing openStream down will allow referenced types to access
        // the tag and length.

        if (coder.tracingEnabled())
          coder.trace(new BerTraceField(fieldInfo.getFieldName()));

        // A tagged field must read its own tag, so it gets the stream beneath the wrapper.
        // Untagged fields keep the wrapper and its pending tag.
        if (stream instanceof OpenTypeDecoderStream)
          if (!coder.isUntagged(fieldInfo))
             stream = ((OpenTypeDecoderStream)stream).getStream();

        if ((decoder != null) && !coder.isUntagged(fieldInfo))
          value = coder.decodeValue(value, fieldInfo.getTypeInfo(), stream,
				    fieldInfo, fieldIndex + 1,
				    true);
        else
          value = coder.decodeValue(value, fieldInfo.getTypeInfo(), openStream,
				    fieldInfo, fieldIndex + 1,
				    true);

        v.setChosenValue(value);
        // The flag is the 1-based field position; 0 or less means nothing is chosen.
        v.setChosenFlag(fieldIndex + 1); // always must be set
      }

      if (typeInfo.isScope())
        coder.closeScope(typeInfo);

      return data;
    }
    catch (com.obvivia.metadata.MetadataException e)
    { throw DecoderException.wrapException(e); }
  }

  /***
   * Encode a CHOICE object following the BER encoding rules. <p>
   */
  public long encode(BerCoder coder, AbstractData data,
                     TypeInfo typeInfo, OutputStream stream)
       throws EncoderException,
              IOException
    {
      long count = 0;         // count of encoded bytes
      Choice v = (Choice)data;       // the data to encode

      try
      {
        ChoiceInfo info = (ChoiceInfo)typeInfo;
        Fields fields = info.getFields();
        int numFields = fields.count();
        // 1-based; values below 1 mean no alternative is set.
        int chosen = v.getChosenFlag(); // used to lookup the required field

        // catch an error in which the chosen flag is NONE

        if (chosen < 1)
          throw new EncoderException(ExceptionDescriptor._bad_choice, null, chosen);

        // catch an error in which the chosen flag is past all possible
        // extension fields

        if (chosen > numFields)
        {
          // in an extensible CHOICE this is an unknown extension, which
          // requires relay-safe encoding

          if (info.isExtensible())
            throw new EncoderException(ExceptionDescriptor._relay_error, null,
                  "relay-safe encoding has not been enabled");
          else
            throw new EncoderException(ExceptionDescriptor._bad_choice, null, chosen);
        }

        FieldInfo fieldInfo = fields.getFieldInfo(chosen - 1);

        // make sure the chosen field is not a removed extension

        if (fieldInfo.isRemoved())
          throw new EncoderException(ExceptionDescriptor._bad_choice, null, chosen);

        // The trace is written before the field in indefinite mode and after it in definite mode,
        // so it follows the order in which bytes are written.
        if (!coder.usingDefiniteLength() && coder.tracingEnabled())
          coder.trace(new BerTraceField(fieldInfo.getFieldName()));

        // encode the value

        count += coder.encodeValue(v.getTrueChosenValue(), fieldInfo.getTypeInfo(),
				   stream, fieldInfo, chosen); 

        if (coder.usingDefiniteLength() && coder.tracingEnabled())
          coder.trace(new BerTraceField(fieldInfo.getFieldName()));
      }
      catch (com.obvivia.metadata.MetadataException e)
      { throw EncoderException.wrapException(e); }

      return count;
    }

  /**
   * Gets the tag for the CHOICE. The selected field tag will be returned if
   * there are no explicit tags in the type information for the CHOICE.
   *
   * @param coder the coder used to encode the data
   * @param data the data
   * @param typeInfo the type information
   * @return the tag associated with the data
   * @throws MetadataException if an error occurs getting the metadata
   */
  public short getDataTag(BerCoder coder, AbstractData data,
			    TypeInfo typeInfo) throws MetadataException
  {
    // An explicit tag on the CHOICE takes precedence over the chosen alternative's tag.
    Tags tags = typeInfo.getTags();
    if ((tags != null) && (tags.count() != 0))
      return tags.getTag(0);

    Choice v = (Choice)data;

    ChoiceInfo info = (ChoiceInfo)typeInfo;
    Fields fields = info.getFields();
    int numFields = fields.count();
    // Invalid choices return tag 0 here instead of throwing, unlike encode().
    int chosen = v.getChosenFlag(); 

    // catch an error in which the chosen flag is NONE

    if (chosen < 1)
      return 0;

    // catch an error in which the chosen flag is past all possible
    // extension fields

    if (chosen > numFields)
    {
      // the chosen value is an unknown extension
      return getUnknownExtensionTag(coder, v);
    }

    FieldInfo fieldInfo = fields.getFieldInfo(chosen - 1);

    // make sure the chosen field is not a removed extension

    if (fieldInfo.isRemoved())
      return 0;

    return coder.getDataTag(v.getTrueChosenValue(), fieldInfo.getTypeInfo());
  }
  

  /**
   * Gets the tag of an unknown extension in a CHOICE. The method is called to get the tag of a data that is not defined in the metadata
   * of this version of the application. The method may be overridden for a CHOICE that is extensible.
   * Returns 0 by default.
   * @return 0. 
   * @param coder - the coder used to encode data
   * @param data - the data whose tag is calculated
   */
    public short getUnknownExtensionTag(BerCoder coder, AbstractData data) {
      // Default used for unknown extensions; extensible CHOICEs may override it.
      return 0;
    }

  /**
   * CHOICE data is treated as constructed.
   *
   * @param data the data
   * @return true
   */
  public boolean isConstructed(AbstractData data)
  {
    return true;
  }

  /**
   * Choice is tagless to ensure that implicitly tagged fields reference
   * the underlying field tag.
   *
   * @return true
   */
  boolean isTagless()
  {
     // Tagless, so an implicit tag applies to the chosen field rather than to the CHOICE.
     return true;
  }
}
