/*
 * Wraps a two-element ASN.1 sequence as a typed pair and encodes it back as a DER sequence of
 * those two elements.
 */
package app.util;

public final class PairSequence extends Asn1Object {
    public Asn1Value first;
    public Asn1Encodable second;

    public PairSequence(Asn1Sequence sequence) {
        first = (Asn1Value) sequence.getObjectAt(0);
        second = sequence.getObjectAt(1);
    }

    /**
     * Returns an existing PairSequence unchanged, wraps any other non-null input through
     * Asn1Sequence.getInstance, and throws on null.
     */
    public static PairSequence getInstance(Object def) {
        if (def instanceof PairSequence) {
            return (PairSequence) def;
        }

        if (def != null) {
            return new PairSequence(Asn1Sequence.getInstance(def));
        }

        throw new IllegalArgumentException("null value in getInstance()");
    }

    @Override
    public final Asn1Primitive toPrimitive() {
        Asn1EncodableVector v = new Asn1EncodableVector(1);

        v.elements.addElement(first);
        v.elements.addElement(second);
        return new DerSequence(v, 1);
    }
}
