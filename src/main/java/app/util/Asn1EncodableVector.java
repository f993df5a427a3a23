package app.util;

import java.util.Vector;

// elements gathered for a sequence
public final class Asn1EncodableVector
{
	public Vector<Asn1Encodable> elements;

	public Asn1EncodableVector(int capacity)
	{
		elements = new Vector<>(capacity);
	}
}
