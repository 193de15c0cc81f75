package com.obvivia.asn1;

import com.obvivia.metadata.CollectionInfo;
import com.obvivia.metadata.FieldInfo;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.MetadataException;
import com.obvivia.metadata.TypeInfo;

/**
 * This is an abstract base collection class for the SEQUENCE and
 *  SET classes.
 */
public abstract class AbstractCollection extends AbstractData {

	/**
	 * Default constructor.
	 */
	protected AbstractCollection() {
		super();
	}

	/**
	 * Compare the calling SEQUENCE with another.
	 *
	 * @param right The input SEQUENCE to compare against.
	 *
	 * @return Returns true if the two collections compare
	 * equal, otherwise false.
	 */
	protected boolean doEqualTo(final AbstractCollection right) {
		if (right == this) {
			return true;
		}
		if(right == null) {
			return false;
		}
		// A Set on the right compares with the operands swapped, so Set's own rules apply whenever
		// the argument is a Set.
		if (right instanceof Set) {
			return ((Set)right).doEqualTo(this);
		}
		final int n = this.numComponents();
		// Different component counts are rejected before any metadata is read.
		if (n != right.numComponents()) {
			return false;
		}
		TypeInfo me;
		TypeInfo rt;
		try {
			// A metadata failure makes the values unequal. Both type infos are then cast to
			// CollectionInfo.
			me = this.getTypeInfo();
			rt = right.getTypeInfo();
		} catch (final MetadataException t) {
			return false;
		}
		final Fields mef = ((CollectionInfo) me).getFields();
		final Fields rtf = ((CollectionInfo) rt).getFields();
		for (int i = 0; i < n; i++) {
			AbstractData meC = getComponent(i);
			AbstractData rtC = right.getComponent(i);
			if (meC == rtC) {
				continue;
			}
			// An absent component that has a DEFAULT compares as that default. An omitted field
			// therefore equals one set to its default. Deferred fields wrap the default without
			// tag information.
			if (meC == null) {
				try {
					final FieldInfo fi = mef.getFieldInfo(i);
					if (fi.hasDefault()) {
						meC = fi.getDefaultValue();
						if (fi.isDeferred()) {
							meC = new DeferredComponent(meC); //ignoring tag/tagging
						}
					}
				} catch (final MetadataException t) {
					return false;
				}
			}
			if (rtC == null) {
				try {
					final FieldInfo fi = rtf.getFieldInfo(i);
					if (fi.hasDefault()) {
						rtC = fi.getDefaultValue();
						if (fi.isDeferred()) {
							rtC = new DeferredComponent(rtC); //ignoring tag/tagging
						}
					}
				} catch (final MetadataException t) {
					return false;
				}
			}
			// An absent component with no default never equals a present one. Two absent
			// components were already matched above.
			if (meC == null || rtC == null || !meC.abstractEqualTo(rtC)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The length of the mutable jComponents array.
	 *
	 * @return the length.
	 */
	protected final int numComponents(){
		return(mComponents.length);
	}

	/**
	 * Null after delete(). Methods that index it then throw NullPointerException. A null slot
	 * means the component is absent.
	 */
	protected AbstractData[] mComponents;

	/**
	 * Compare the calling AbstractCollection type with a specified AbstractData.
	 * Internal use only.
	 *
	 * @param right The specified AbstractData.
	 *
	 * @return true if the AbstractData is of the same type
	 * and has the same value as the calling AbstractData object.
	 */
	public final boolean abstractEqualTo(final AbstractData right){
		return doEqualTo((AbstractCollection)right);
	}

	/**
	 * Performs a "deep" copy where all the jComponents are also cloned.
	 * Internal use only.
	 *
	 * @return A deep copy of the AbstractData.
	 */
	public Object clone(){
		final AbstractCollection c = (AbstractCollection) super.clone();
		// The copy has the same length. Null slots stay null, and each present component is cloned
		// by its own clone().
		c.mComponents = new AbstractData[this.mComponents.length];
		for (int i = 0; i < this.mComponents.length; i++){
			if (this.mComponents[i] != null) {
				c.mComponents[i] = (AbstractData)this.mComponents[i].clone();
			}
		}
		return (Object)c;
	}

	/**
	 * Reveals whether the component is present.
	 * Internal use only.
     *
     * @param p The zero based component index.
     *
     * @return true if the component is present.
	 */
	public final boolean componentIsPresent(final int p){
		// An empty array gives false for any p. Otherwise an out-of-range p throws.
		if (mComponents.length == 0) {
			return false;
		}
		return (mComponents[p] != null);
	}

	/**
	 * Free any internal allocations.
	 */

	public void delete(){
		if(mComponents != null) {
			// Each component is deleted in place, so other holders of it see it emptied.
			for(int i=0;i<mComponents.length;i++){
				if(mComponents[i] != null) {
					mComponents[i].delete();
					mComponents[i] = null;
				}
			}
			mComponents=null;
		}
	}

	/**
	 * Get the value of a jComponents of a calling constructed type.
	 * Internal use only.
	 *
	 * @param p The zero based component index.
	 *
	 * @return An AbstractData object previously assigned to the component.
	 */

	public final AbstractData getComponent(final int p){
		return(mComponents[p]);
	}

	/**
	 * Initialize all the jComponents of a constructed type.
	 * Internal use only.
	 */

	public abstract void initComponents();

	/**
	 * Explicitly set a component to an abstract data, assuming its present.
	 *
	 * @param c The AbstractData value to assign to the component.
	 * @param p The zero based component index.
	 */

	public final void setComponent(final AbstractData c, final int p){
		this.mComponents[p] = c;
	}
	
	/**
	 * Explicitly set a component to present without assigning any type for it
	 *
	 * @param p The zero based component index.
	 */

	public final void setComponentPresent(final int p){
	}	

	/**
	 * Explicitly set a component to absent
	 *
	 * @param p The zero based component index.
	 */

	public final void setComponentAbsent(final int p){
		this.mComponents[p] = null;
	}
	
	/**
	 * Explicitly set a component to an abstract data and also set present.
	 * Internal use only.
	 *
	 * @param c The AbstractData value to assign to the component.
	 * @param p The zero based component index.
	 */

	public final void setComponentPresent(final AbstractData c, final int p){
		this.setComponent(c, p);
	}

}
