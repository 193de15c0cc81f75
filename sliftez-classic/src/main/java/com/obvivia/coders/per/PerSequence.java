/*
 * Encodes and decodes a PER collection whose components are described by CollectionInfo metadata,
 * with optional support for an extension marker. For extensible types, the root fields are split
 * from the run of known extension fields. A single extension bit is written or read first. The
 * root is then coded as a presence bitmap for its optional fields, followed by each mandatory or
 * present component. When the extension bit is set, a normally small length, one presence bit per
 * extension addition unit, and each present unit wrapped as an open type through a fragmented
 * stream follow. The unknown-extension hooks do nothing here, and subclasses can override them.
 */
package com.obvivia.coders.per;

import com.obvivia.asn1.AbstractCollection;
import com.obvivia.asn1.AbstractData;
import com.obvivia.coders.DecoderException;
import com.obvivia.coders.EncoderException;
import com.obvivia.metadata.CollectionInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.util.ExceptionDescriptor;

import java.util.BitSet;

/* package */ class PerSequence extends PerCoderPrimitive
{
	/**
	 * Returns the shared instance in c_primitive; PerSequence keeps no instance fields, so the
	 * calls share no per-object state.
	 */
	static PerCoderPrimitive getInstance()
	{
		return c_primitive;
	}

	PerSequence()
	{
	}

	/**
	 * Decides the extension bit when encoding. Returns true when any non-removed known extension
	 * among the nextensions fields from index is present, or when checkUnknownExtensions reports
	 * one. Throws when an absent mandatory extension is followed by a present one. Example:
	 * [mandatory absent, optional present] throws and names the first; [optional present,
	 * mandatory absent] returns true.
	 */
	final boolean checkExtensions(AbstractCollection c, Fields fields, int index, int nextensions) throws EncoderException, MetadataException
	{
		FieldInfo fir = null;
		boolean present = false;
		
		for (int i = 0;  i < nextensions;  ++i)
		{
			FieldInfo field;
			if ((field = fields.getFieldInfo(index + i)).isRemoved())	
				continue;
			int id = field.getFieldId();
			
			if (! c.componentIsPresent(id))
			{
				// Only the first absent mandatory extension is kept, and it is the one named in
				// the error.
				if (! field.isOptional()  &&  fir == null)
					fir = field;				
			}
			else
			{
				present = true;
				if (fir != null)
					throw new EncoderException(ExceptionDescriptor._mandatory_field, null, fir.getFieldName());
			}	
		}

		// Unknown extensions count as coming after all known ones, so an earlier absent mandatory
		// extension blocks them too.
		if (checkUnknownExtensions(c))
		{
			if (fir != null)
				throw new EncoderException(ExceptionDescriptor._mandatory_field, null, fir.getFieldName());
			
			present = true;
		}
		
		return present;
	}
	
	/**
	 * Mirrors encode: reads the extension bit before the root fields, decodes the root subset,
	 * then decodes the additions when the bit was set; components are stored into data, which is
	 * returned.
	 */
	AbstractData decode (PerCoder decoder, InputBitStream ibs, AbstractData data, TypeInfo metadata) throws DecoderException
	{
		try 
		{
			AbstractCollection c = (AbstractCollection) data;
			CollectionInfo collectionMetadata = (CollectionInfo) metadata;
			Fields fields = collectionMetadata.getFields();
			int nfields = fields.count(); // #of fields or components
			Fields fs = fields; // fields subset
			int nrfields = nfields; // #of fields not represented by abstract coder
			int offset = 0; // offset of first field in FIELDS subset
			int extensionIndex = -1;
			int nextensions = 0;
			boolean haveExtensions = false;
			boolean extensible = collectionMetadata.isExtensible();

			// The scope opened here is closed after the try block, once the root and extensions
			// are decoded.
			if (metadata.isScope())
				decoder.openScope(metadata);
			if (extensible)
			{
				nextensions = collectionMetadata.numberOfKnownExtensions();
				if (nextensions > 0)
				{
					// The nextensions fields from extensionIndex are treated as one contiguous
					// run. At the start, the root is read from offset nextensions. In the middle,
					// FieldsSegmentComplement hides the run. At the end, reading only the first
					// nrfields fields skips it. Example: 6 fields with 2 extensions at index 3
					// give nrfields 4 and a view of fields 0, 1, 2, 5.
					extensionIndex = firstExtension(fields, nfields);
					nrfields -= nextensions;
					if (extensionIndex == 0)
						offset = extensionIndex + nextensions;
					else if (extensionIndex < nrfields)
						fs = new FieldsSegmentComplement(fields, extensionIndex, nextensions);
				}
				// Read whenever the type is extensible, even with no known extensions, because
				// encode writes it in that case too.
				haveExtensions = ibs.readBit();
			}
			
			if (decoder.tracingEnabled())
				decoder.trace(new PerTraceCollection(extensible, haveExtensions));

			decodeFields(decoder, ibs, c, fs, offset, nrfields);
			if (haveExtensions)
				decodeExtensions(decoder, ibs, c, fields, extensionIndex, nextensions);
		}
		catch (Exception e)
		{
			throw DecoderException.wrapException(e);
		}
		if (metadata.isScope())
			decoder.closeScope(metadata);

		return data;
	}

	/**
	 * Reads the addition part written by encodeExtensions and pairs each presence bit with a known
	 * extension unit in order. Set bits past the known units belong to unknown additions and are
	 * skipped. Known units left without a bit are marked absent.
	 */
	final void decodeExtensions (PerCoder decoder, InputBitStream ibs, AbstractCollection c, 
								Fields fields, int index, int nknownExtensions) throws DecoderException
	{
		try 
		{
		    numberOfKnownExtensions(fields, index, nknownExtensions);

			// total number of extension presence bits that follow
			int nbits = decoder.decodeNormallySmallLength(ibs);
		    // A length that would need fragmenting is rejected as too many additions.
		    if (decoder.moreFragments())
				throw new DecoderException(ExceptionDescriptor._too_many_ext_additions, null, "16384 or more");
	    	
		    // The whole bitmap is read first because every addition follows all the presence bits
		    // in the stream.
		    BitSet extensionMap = new BitSet(nbits);
			for (int i = 0;  i < nbits;  ++i)
			{
				if (ibs.readBit())
					extensionMap.set(i);
				else
					extensionMap.clear(i);
			}
			
		    int bitIndex = 0;
		    int extensionIndex = 0;
		    int ngroups = 0;
		    FieldInfo fld;
		    // fir holds the first absent mandatory extension; any present addition after it is an
		    // error.
		    FieldInfo fir = null;
		    
			// Each present addition is an open type read through finstream; the finally block
			// closes it even when decoding throws.
			FragmentedInputStream finstream = new FragmentedInputStream(decoder, ibs);
		    try
		    {
			    // The loop ends when either the bits or the known units run out, leaving bitIndex
			    // at the first unmatched bit.
			    for (;  bitIndex < nbits  &&  extensionIndex < nknownExtensions;  ++bitIndex)
			    {
			    	boolean decode = extensionMap.get(bitIndex);
			    	
			    	fld = fields.getFieldInfo(index + extensionIndex);
			    	if (fld.isGrouped() == false)
			    	{
			        	if (decode)
			        	{
			        		AbstractData encodedValue;
					        
							if (fld.isRemoved())
			        			throw new DecoderException(ExceptionDescriptor._per_field_removed, null, fld.getFieldName());
			        		
			        		if (fir != null)
			        			throw new DecoderException(ExceptionDescriptor._mandatory_field, null, fir.getFieldName());
			        		
			        		int fieldId = fld.getFieldId();
			        		TypeInfo argInfo = fld.getTypeInfo();
							
							// Decoded as an open type with no prior value, then
							// completeWrappedEncoding finishes the wrapped value before the next
							// addition.
							encodedValue = decoder.decodeType(finstream, null, argInfo, fld, -1);
							decoder.completeWrappedEncoding(finstream, argInfo, fld, -1);
							
							c.setComponent(encodedValue, fieldId);
			        	}
			        	else if (fld.isRemoved() == false)
			        	{
			        		if (fld.isOptional() == false  &&  fir == null)
			        			fir = fld;
			        		
			        		c.setComponentAbsent(fld.getFieldId());
			        	}
			    		++extensionIndex;
			    	}
			    	else
			    	{
			    		++ngroups;
			    		
			    		// group records the unit's first extension position, so the whole run can
			    		// be decoded together below.
			    		int group = extensionIndex;
			    		boolean isGroup = fld.isGroup();
			    		
			    		// Walks the group's members: consecutive grouped fields with equal isGroup
			    		// values, ending at an ungrouped field, a change of isGroup, or the last
			    		// known extension; on a clear bit each non-removed member is marked
			    		// absent.
			    		while (extensionIndex < nknownExtensions)
			    		{
			        		if (decode == false)
			        		{
				        		if (fld.isRemoved() == false)
				        		{
				        			if (fld.isOptional() == false  &&  fir == null)
				        				fir = fld;
				        			c.setComponentAbsent(fld.getFieldId());
				        		}
			        		}
			        		else if (fir != null)
			        				throw new DecoderException(ExceptionDescriptor._mandatory_field, null, fir.getFieldName());

			        		++extensionIndex;
				    		if (extensionIndex < nknownExtensions)
				    		{
				    			fld = fields.getFieldInfo(index + extensionIndex);
				    			if (fld.isGrouped()  &&  isGroup == fld.isGroup())
				    				continue;
				    		}
			    			break;
			    		}
			    		
			        	if (decode)
			        	{
			        		// The group's members are decoded as a nested field list with its own
			        		// presence bitmap. ngroups, counting groups from 1, is passed to
			        		// completeWrappedEncoding in place of type and field metadata.
			        		decodeFields(decoder, finstream, c, fields, index + group, extensionIndex - group);
			        
			    			decoder.completeWrappedEncoding(finstream, null, null, ngroups);
			    		}
			    	}
			    }
		    }
		    finally
		    {
	    		finstream.close();
		    }
		    
		    // Known units the sender sent no bit for are marked absent.
		    for (;  extensionIndex < nknownExtensions;  ++extensionIndex)
		    {
		    	fld = fields.getFieldInfo(index + extensionIndex);
	    		if (fld.isRemoved() == false)
	    			c.setComponentAbsent(fld.getFieldId());
		    }
			
		    // Bits from bitIndex up to nbits belong to additions this metadata does not describe.
		    decodeUnknownExtensions(decoder, ibs, c, fir, extensionMap, bitIndex, nbits);
			
		}
		catch (Exception e)
		{
			throw DecoderException.wrapException(e);
		}
	}

	/**
	 * Decodes nfields fields from index in two passes. The first reads each optional field's
	 * presence bit and creates an empty instance for every present or mandatory component. The
	 * second decodes each non-removed mandatory or present field into that instance. Used for the
	 * root and for each extension group.
	 */
	final void decodeFields (PerCoder decoder, InputBitStream ibs, AbstractCollection c, 
		Fields fields, int index, int nfields) throws DecoderException
	{
		try 
		{
			int nfm = fields.count(); // #of fields in metadata may be less than #of fields
			int noptional = 0;
			int nOptionalFields = numberOfOptionalFields(fields, index, nfields);
			FieldInfo field;
			
			// More than 65536 optional fields is rejected; the group message is used when the
			// first field is grouped, as for an extension group.
			if (nOptionalFields > 65536)
			{
				if (nfields > 0  &&  fields.getFieldInfo(index).isGrouped())
					throw new DecoderException(ExceptionDescriptor._too_many_optional_in_group, null, nOptionalFields);
				throw new DecoderException(ExceptionDescriptor._too_many_optional_fields, null, nOptionalFields);			
			}
			
			for (int i = 0;  i < nfields;  ++i)
			{
				field = fields.getFieldInfo(index + i);
				if (field.isOptional())
				{
					// The bit is read even for a removed field, keeping bit positions in step with
					// encodeFields, which writes 0 for it.
					boolean present = ibs.readBit();
					
					if (field.isRemoved() == false)
					{
						int fieldId = field.getFieldId();
						if (present)
							c.setComponent(field.getTypeInfo().createInstance(), fieldId);
						else
							c.setComponentAbsent(fieldId);
					}
					else if (present)
						throw new DecoderException(ExceptionDescriptor._per_field_removed, null, field.getFieldName());
		
					if (present)
						++noptional;						
				}
				else
				{
					int id = field.getFieldId();
					c.setComponent(field.getTypeInfo().createInstance(), id);
				}				
			}
				
			// Traces mandatory plus present optional fields, e.g. 5 fields with 3 optional and 1
			// present gives 3; group lists are not traced.
			if (decoder.tracingEnabled()  &&  (nfields <= 0  ||  !fields.getFieldInfo(index).isGrouped()))
				decoder.trace(new PerTraceComponents(nfields - nOptionalFields + noptional));
			
			for (int i = 0;  i < nfields;  ++i)
			{
				field = fields.getFieldInfo(index + i);
				if (field.isRemoved())
					continue;
				
				int fieldId = field.getFieldId();
				// Absent optional fields have no contents in the stream, so only mandatory and
				// present ones are read.
				if (! field.isOptional()  ||  c.componentIsPresent(fieldId))
					c.setComponent(decoder.decodeType(ibs, c.getComponent(fieldId), field.getTypeInfo(), field, -1), fieldId);
			}
		}
		catch (Exception e)
		{
			throw DecoderException.wrapException(e);
		}
	}

	/**
	 * Skips each set bit from start to limit as an unknown addition, passing over its octets with
	 * PerByteArray.skipByteArray and discarding the value. A set bit while fir is non-null throws.
	 * Clear bits carry nothing in the stream.
	 */
	void decodeUnknownExtensions(PerCoder decoder, InputBitStream ibs, AbstractCollection c,
								FieldInfo fir, BitSet extensionMap, int start, int limit) throws DecoderException
	{
		if (extensionMap == null)
			return;
		
		for (int i = start;  i < limit;  ++i)
			if (extensionMap.get(i))
			{
				if (fir != null)
					throw new DecoderException(ExceptionDescriptor._mandatory_field, null, fir.getFieldName());
				
				if (decoder.tracingEnabled())
					decoder.trace(new PerTraceField("unknown-extension #" + i, null, "UNKNOWN EXTENSION"));
				
				PerByteArray.skipByteArray(ibs, decoder, true);
				
			    if (decoder.tracingEnabled())
			    	decoder.trace(new PerTraceEndItem());
			}
	}
	
	/**
	 * Writes the extension bit for extensible types, then the root fields, then the additions when
	 * checkExtensions found any; returns the sum of the counts from each step.
	 */
	int encode (PerCoder encoder, AbstractData data, TypeInfo metadata, OutputBitStream obs) throws EncoderException
	{
		int count = 0;
		try
		{
			AbstractCollection c = (AbstractCollection) data;
			CollectionInfo collectionMetadata = (CollectionInfo) metadata;
			Fields fields = collectionMetadata.getFields();
			int nfields = fields.count(); // #of fields or components
			Fields fs = fields; // fields subset
			int nrfields = nfields; // #of fields not represented by abstract coder
			int offset = 0; // offset of first field in FIELDS subset
			int extensionIndex = -1;
			int nextensions = 0;
			boolean haveExtensions = false;
			boolean extensible = collectionMetadata.isExtensible();

			if (extensible)
			{
				nextensions = collectionMetadata.numberOfKnownExtensions();
				if (nextensions > 0)
				{
					// Uses the same root layout as decode, so both sides agree on which fields
					// form the root.
					extensionIndex = firstExtension(fields, nfields);
					nrfields -= nextensions;
					if (extensionIndex == 0)
						offset = extensionIndex + nextensions;
					else if (extensionIndex < nrfields)
						fs = new FieldsSegmentComplement(fields, extensionIndex, nextensions);
				}
				// checkExtensions enforces the mandatory-extension rule before anything after the
				// bit is written.
				haveExtensions = checkExtensions(c, fields, extensionIndex, nextensions);
				obs.writeBit(haveExtensions);
				++count;
			}
			
			if (encoder.tracingEnabled())
				encoder.trace(new PerTraceCollection(extensible, haveExtensions));

			count += encodeFields(encoder, c, fs, offset, nrfields, obs);
			if (haveExtensions)
				count += encodeExtensions(encoder, c, fields, extensionIndex, nextensions, obs);
		}
		catch (Exception e)
		{
			throw EncoderException.wrapException(e);
		}
		return count;
	}
	
	/**
	 * Writes the addition part read by decodeExtensions: the count of presence bits, a bit per
	 * known unit, then unknown bits, then each present known unit as an open type through
	 * fostream, then unknown additions.
	 */
	final int encodeExtensions (PerCoder encoder, AbstractCollection c, Fields fields, int index, int nknownExtensions, OutputBitStream obs) throws EncoderException
	{
		int count = 0;

		try
		{
			// The length must equal the preamble bit count; writeExtensionPreamble splits units by
			// the same rule as numberOfKnownExtensions, so both give one bit per unit.
			count += encoder.encodeNormallySmallLength(numberOfKnownExtensions(fields, index, nknownExtensions) + numberOfUnknownExtensions(c), obs);
			if (encoder.moreFragments())
				throw new EncoderException(ExceptionDescriptor._too_many_ext_additions, null, "16384 or more");
			
			count += writeExtensionPreamble(c, fields, index, nknownExtensions, obs);
			count += writeUnknownExtensionPreamble(c, obs);
			
		    int extensionIndex = 0;
		    int ngroups = 0;
		    FieldInfo fld;
		    
		    FragmentedOutputStream fostream = new FragmentedOutputStream(encoder, obs);
		    try
		    {
			    // Absent and removed units write nothing here; their clear preamble bit already
			    // tells the decoder.
			    while (extensionIndex < nknownExtensions)
			    {
			    	fld = fields.getFieldInfo(index + extensionIndex);
			    	if (fld.isGrouped() == false)
			    	{
				    	if (fld.isRemoved() == false)
				    	{
				    		int fieldId = fld.getFieldId();
				    		if (c.componentIsPresent(fieldId))
				    		{
				    			TypeInfo argInfo = fld.getTypeInfo();
				    			encoder.encodeType(c.getComponent(fieldId), argInfo, fld, -1, fostream);
				    			count += encoder.completeWrappedEncoding(fostream, argInfo, fld, -1);
				    		}
				    	}
			    		++extensionIndex;
			    	}
			    	else
			    	{
			    		++ngroups;
			    		
			    		boolean groupPresent = false;
			    		int group = extensionIndex;
			    		boolean isGroup = fld.isGroup();
			    		
			    		// Scans the group's members with the same boundary rule as the decoder and
			    		// notes whether any non-removed member is present.
			    		while (extensionIndex < nknownExtensions)
			    		{
			    			if (fld.isRemoved() == false  &&  c.componentIsPresent(fld.getFieldId()))
			    				groupPresent = true;
			    				
			    			++extensionIndex;
				    		if (extensionIndex < nknownExtensions)
				    		{
				    			fld = fields.getFieldInfo(index + extensionIndex);
				    			if (fld.isGrouped()  &&  isGroup == fld.isGroup())
				    				continue;
				    		}
			    			break;
			    		}
			    		
			        	if (groupPresent)
			        	{
			        		// A present group is written as a nested field list with its own
			        		// presence bitmap inside one open type.
			        		encodeFields(encoder, c, fields, index + group, extensionIndex - group, fostream);
			        
			    			count += encoder.completeWrappedEncoding(fostream, null, null, ngroups);
			    		}
			    	}
			    }
		    }
		    finally
		    {
		    	fostream.close();
		    }

		    // Unknown additions follow all known ones, in the same order as their preamble bits.
		    count += encodeUnknownExtensions(encoder, c, obs);
		    
		}
		catch (Exception e)
		{
			throw EncoderException.wrapException(e);
		}
		
		return count;
	}

	/**
	 * Writes a presence bit per optional field (0 for removed ones), then the encoding of each
	 * non-removed mandatory or present field; returns the presence bits plus the counts encodeType
	 * reports.
	 */
	final int encodeFields (PerCoder encoder, AbstractCollection c, Fields fields, int index, int nfields, OutputBitStream obs) throws EncoderException
	{
		int count = 0;

		try 
		{
			int noptional = 0;
			int nOptionalFields = numberOfOptionalFields(fields, index, nfields);
			FieldInfo field;
			
			if (nOptionalFields > 65536)
			{
				if (nfields > 0  &&  fields.getFieldInfo(index).isGrouped())
					throw new EncoderException(ExceptionDescriptor._too_many_optional_in_group, null, nOptionalFields);
				throw new EncoderException(ExceptionDescriptor._too_many_optional_fields, null, nOptionalFields);			
			}
			
			for (int i = 0;  i < nfields;  ++i)
			{
				field = fields.getFieldInfo(index + i);
				if (field.isOptional())
				{
					boolean present = false;
					if (field.isRemoved() == false)
						present = c.componentIsPresent(field.getFieldId());
						
					obs.writeBit(present);
				
					if (present)
						++noptional;						
				}
			}
			// one presence bit was written per optional field
			count += nOptionalFields;
					
			if (encoder.tracingEnabled()  &&  (nfields <= 0  ||  !fields.getFieldInfo(index).isGrouped()))
				encoder.trace(new PerTraceComponents(nfields - nOptionalFields + noptional));
				
			for (int i = 0;  i < nfields;  ++i)
			{
				field = fields.getFieldInfo(index + i);
				if (field.isRemoved())
					continue;
				
				int id = field.getFieldId();
				if (! field.isOptional()  ||  c.componentIsPresent(id))
				{
					TypeInfo typeInfo = field.getTypeInfo();
					count += encoder.encodeType(c.getComponent(id), typeInfo, field, -1, obs);
				}
			}
		}
		catch (Exception e)
		{
			throw EncoderException.wrapException(e);
		}
				
		return count;
	}

	/**
	 * Hook that writes nothing and returns 0; it is not final, so a subclass can write unknown
	 * additions.
	 */
	int encodeUnknownExtensions(PerCoder encoder, AbstractCollection c, OutputBitStream obs) throws EncoderException
	{
		return 0;
	}
	
	/**
	 * Returns the index of the first field flagged as an extension, or -1 when there is none.
	 */
	final int firstExtension(Fields fields, int nfields) throws MetadataException
	{
		for (int i = 0;  i < nfields;  ++i)
			if (fields.getFieldInfo(i).isExtension())
				return i;
		
		return -1;
	}

	/**
	 * Counts extension addition units among nfields fields from index. Each ungrouped field is one
	 * unit, and consecutive grouped fields with equal isGroup values form one unit. Example:
	 * [plain, grouped true, grouped true, grouped false, plain] gives 4.
	 */
	final int numberOfKnownExtensions(Fields fields, int index, int nfields) throws MetadataException
	{
		int nknown = 0;
		FieldInfo field;
		
		boolean prevField = false;
		boolean prevGroup = false;
		
		for (int i = 0;  i < nfields;  ++i)
		{
			field = fields.getFieldInfo(index + i);
			
			if (prevField == false  ||  field.isGrouped() == false  ||  prevGroup != field.isGroup())
				++nknown;
			
			// prevGroup keeps the last grouped field's value, but it only matters when the
			// directly preceding field was grouped.
			prevField = field.isGrouped();
			if (prevField)
				prevGroup = field.isGroup();
		}
		
		return nknown;
	}

	/**
	 * Removed optional fields are counted too, since each still has a presence bit.
	 */
	final int numberOfOptionalFields(Fields fields, int index, int nfields) throws MetadataException
	{
		int noptional = 0;
		FieldInfo field;
		
		for (int i = 0;  i < nfields;  ++i)
		{
			field = fields.getFieldInfo(index + i);
			
			if (field.isOptional())
				++noptional;
		}
				
		return noptional;
	}

	/**
	 * Hook returning 0; a subclass can report unknown additions so that they are included in the
	 * preamble length.
	 */
	int numberOfUnknownExtensions(AbstractCollection c)
	{
		return 0;
	}
	
	/**
	 * Writes one presence bit per extension unit and returns the bit count. A group's bit is set
	 * when any non-removed member is present. An absent mandatory member that follows a present
	 * one in the same group throws.
	 */
	final int writeExtensionPreamble(AbstractCollection c, Fields fields, int index, int nfields, OutputBitStream obs) throws EncoderException
	{
		int count = 0;

		try
		{
		    int extensionIndex = 0;
		    FieldInfo fld;
		    
		    while (extensionIndex < nfields)
		    {
		    	fld = fields.getFieldInfo(index + extensionIndex);
		    	boolean present = false;
		    	if (fld.isGrouped() == false)
		    	{
		    		if (fld.isRemoved() == false)
		    			present = c.componentIsPresent(fld.getFieldId());
		    		
		    		++extensionIndex;
		    	}
		    	else
		    	{
		    		boolean isGroup = fld.isGroup();
		    		
		    		while (extensionIndex < nfields)
		    		{
			    		if (fld.isRemoved() == false)
			    		{
			    			if (c.componentIsPresent(fld.getFieldId()))
			    				present = true;
			    			else if (fld.isOptional() == false  &&  present)
		    					throw new EncoderException(ExceptionDescriptor._per_mandatory_field_in_group, null, fld.getFieldName());
			    		}
			    		
			    		++extensionIndex;
			    		if (extensionIndex < nfields)
			    		{
			    			fld = fields.getFieldInfo(index + extensionIndex);
			    			if (fld.isGrouped()  &&  isGroup == fld.isGroup())
			    				continue;
			    		}
		    			break;
		    		}
		    	}
		    	
	    		obs.writeBit(present);
		    	++count;
		    }
		}
		catch (Exception e)
		{
			throw EncoderException.wrapException(e);
		}
		
		return count;
	}
	
	/**
	 * Hook that writes no unknown-addition bits and returns 0.
	 */
	int writeUnknownExtensionPreamble(AbstractCollection c, OutputBitStream obs) throws EncoderException
	{
		return 0;
	}

	/**
	 * Hook reporting no unknown additions, so only known extensions can set the extension bit
	 * here.
	 */
	boolean checkUnknownExtensions(AbstractCollection c)
	{
		return false;
	}
	
	/**
	 * View of reference with the length fields from start hidden. count drops by length, and
	 * indexes at or past start shift up by length. Example: 6 fields, start 2, length 3 give count
	 * 3, and index 2 maps to field 5.
	 */
	static class FieldsSegmentComplement extends Fields
	{
		FieldsSegmentComplement(Fields reference, int start, int length)
		{
			// The superclass gets null; count and getFieldInfo read from mFields instead.
			super(null);
			mFields = reference;
			mFirst = start;
			mCount = length;
		}
		
		public final int count() throws MetadataException
		{
			return mFields.count() - mCount;
		}
		
		public final FieldInfo getFieldInfo(int index) throws MetadataException
		{
			if (index < mFirst)
				return mFields.getFieldInfo(index);
			
			return mFields.getFieldInfo(index + mCount);
		}
		
		Fields mFields;
		int mFirst;
		int mCount;
	}
	
	/**
	 * Created once when the class loads and returned by getInstance.
	 */
	static PerCoderPrimitive c_primitive = new PerSequence();
}
