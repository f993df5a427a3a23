package app.util;

// a single ASN.1 value
public final class Asn1Value extends Asn1Primitive
{
	public Object value;

	public Asn1Value(Object value)
	{
		this.value = value;
	}
}
