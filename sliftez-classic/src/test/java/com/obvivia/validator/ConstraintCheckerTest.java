/*
 * Checks isValid against three kinds of constraint, each held in the static type metadata of a
 * nested type: a value range on an INTEGER, a size on an OCTET STRING and a component range on a
 * SEQUENCE. In each test a value inside the constraint makes isValid return true, and a value
 * outside it must throw ValidateFailedException. Because a failing value throws rather than
 * returning false, the check sits in a try block with fail after it.
 */
package com.obvivia.validator;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obvivia.asn1.AbstractData;
import com.obvivia.asn1.INTEGER;
import com.obvivia.asn1.OctetString;
import com.obvivia.asn1.Sequence;
import com.obvivia.asn1.ValidateFailedException;
import com.obvivia.metadata.AbstractBounds;
import com.obvivia.metadata.Fields;
import com.obvivia.metadata.InnerTypeConstraint;
import com.obvivia.metadata.IntegerInfo;
import com.obvivia.metadata.MultipleTypeConstraint;
import com.obvivia.metadata.QName;
import com.obvivia.metadata.SequenceFieldInfo;
import com.obvivia.metadata.SequenceInfo;
import com.obvivia.metadata.SizeConstraint;
import com.obvivia.metadata.Tags;
import com.obvivia.metadata.TypeInfo;
import com.obvivia.metadata.TypeInfoRef;
import com.obvivia.metadata.ValueRangeConstraint;
import com.obvivia.metadata.VectorInfo;
import org.junit.Test;

public class ConstraintCheckerTest {

	/** INTEGER (1..10). */
	public static class Ten extends INTEGER {
		public Ten(long value) {
			super(value);
		}

		private static final IntegerInfo c_typeinfo = new IntegerInfo(new Tags(new short[] {2}),
				new QName("com.obvivia.validator", "ConstraintCheckerTest$Ten"), new QName("Test", "Ten"), 0,
				new ValueRangeConstraint(new AbstractBounds(new INTEGER(1), new INTEGER(10), 0)), null, null);

		public TypeInfo getTypeInfo() {
			return c_typeinfo;
		}
	}

	/** OCTET STRING (SIZE(1..4)). */
	public static class Small extends OctetString {
		public Small(byte[] value) {
			super(value);
		}

		private static final VectorInfo c_typeinfo = new VectorInfo(new Tags(new short[] {4}),
				new QName("com.obvivia.validator", "ConstraintCheckerTest$Small"), new QName("Test", "Small"), 0,
				new SizeConstraint(new ValueRangeConstraint(new AbstractBounds(new INTEGER(1), new INTEGER(4), 0))), null);

		public TypeInfo getTypeInfo() {
			return c_typeinfo;
		}
	}

	/** SEQUENCE { n INTEGER } (WITH COMPONENTS { n (1..10) }). */
	public static class Pair extends Sequence {
		public Pair(long n) {
			// The component array is filled directly, with slot 0 holding the INTEGER that the
			// single field n describes.
			mComponents = new AbstractData[] {new INTEGER(n)};
		}

		public void initComponents() {
			// Slot 0 gets an empty INTEGER.
			mComponents[0] = new INTEGER();
		}

		private static final SequenceInfo c_typeinfo = new SequenceInfo(new Tags(new short[] {16}),
				new QName("com.obvivia.validator", "ConstraintCheckerTest$Pair"), new QName("Test", "Pair"), 0,
				new MultipleTypeConstraint(new InnerTypeConstraint[] {new InnerTypeConstraint(0, 0,
						new ValueRangeConstraint(new AbstractBounds(new INTEGER(1), new INTEGER(10), 0)))}, 1),
				new Fields(new SequenceFieldInfo[] {new SequenceFieldInfo(
						new TypeInfoRef(new QName("com.obvivia.asn1", "INTEGER")), "n", 0, 0, null)}),
				0, null, 0);

		public TypeInfo getTypeInfo() {
			return c_typeinfo;
		}
	}

	@Test
	public void valueInsideAndOutsideARangeConstraint() throws Exception {
		assertTrue(new Ten(10).isValid());
		try {
			new Ten(11).isValid();
			// Reached only when isValid returns without throwing, which turns a missed violation
			// into a test failure.
			fail("11 is outside (1..10)");
		} catch (ValidateFailedException expected) {
		}
	}

	@Test
	public void sizeInsideAndOutsideASizeConstraint() throws Exception {
		assertTrue(new Small(new byte[4]).isValid());
		try {
			new Small(new byte[0]).isValid();
			fail("size 0 is outside SIZE(1..4)");
		} catch (ValidateFailedException expected) {
		}
	}

	@Test
	public void withComponentsChecksTheNamedComponent() throws Exception {
		assertTrue(new Pair(1).isValid());
		try {
			new Pair(0).isValid();
			fail("n = 0 is outside (1..10)");
		} catch (ValidateFailedException expected) {
		}
	}
}
