package app.util;

public abstract class Asn1Sequence extends Asn1Primitive
{
	public Asn1Encodable[] elements;

	public Asn1Sequence(Asn1EncodableVector v)
	{
		elements = v.elements.toArray(new Asn1Encodable[0]);
	}

	/**
	 * A sequence as it stands, or the primitive form of a structure when that is a sequence.
	 */
	public static Asn1Sequence getInstance(Object obj)
	{
		if (obj instanceof Asn1Sequence)
			return (Asn1Sequence) obj;
		if (obj instanceof Asn1Encodable)
		{
			Asn1Primitive primitive = ((Asn1Encodable) obj).toPrimitive();
			if (primitive instanceof Asn1Sequence)
				return (Asn1Sequence) primitive;
		}
		throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
	}

	public Asn1Encodable getObjectAt(int index)
	{
		return elements[index];
	}
}
