/*
 * PairSequence wraps a two-element DerSequence. getInstance exposes the elements as first and
 * second by identity, and toPrimitive rebuilds a sequence from them. Invalid input fails with an
 * exception that depends on what is wrong.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class PairSequenceTest
{
	/**
	 * Builds a DerSequence holding the given items in order, so getInstance can be fed any element
	 * count.
	 */
	static DerSequence sequence(Asn1Encodable... items)
	{
		Asn1EncodableVector v = new Asn1EncodableVector(items.length);
		for (Asn1Encodable item : items)
			v.elements.addElement(item);
		return new DerSequence(v, 1);
	}

	@Test
	public void readsAndRebuildsTwoElements()
	{
		Asn1Value first = new Asn1Value("1.2.840.113549");
		Asn1Value second = new Asn1Value(42);
		PairSequence pair = PairSequence.getInstance(sequence(first, second));
		assertSame(first, pair.first);
		assertSame(second, pair.second);
		assertArrayEquals(new Asn1Encodable[] {first, second}, ((DerSequence) pair.toPrimitive()).elements);
		// An object that is already a PairSequence comes back as the same instance, not wrapped
		// again.
		assertSame(pair, PairSequence.getInstance(pair));
		// Round trip: a pair built by the constructor, turned back into a primitive and parsed
		// again, still holds the same second element.
		assertSame(second, PairSequence.getInstance(new PairSequence(sequence(first, second)).toPrimitive()).second);
	}

	@Test
	public void rejectsNullShortSequencesAndOtherObjects()
	{
		assertThrows(IllegalArgumentException.class, () -> PairSequence.getInstance(null));
		// A one-element sequence fails when the missing second index is read, so the exception is
		// IndexOutOfBoundsException, not IllegalArgumentException.
		assertThrows(IndexOutOfBoundsException.class, () -> PairSequence.getInstance(sequence(new Asn1Value(1))));
		assertThrows(IllegalArgumentException.class, () -> PairSequence.getInstance(new Asn1Value(1)));
	}
}
