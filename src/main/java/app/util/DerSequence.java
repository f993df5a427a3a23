package app.util;

public final class DerSequence extends Asn1Sequence
{
	// the merged role the caller asked for
	public final int kind;

	public DerSequence(Asn1EncodableVector v, int kind)
	{
		super(v);
		this.kind = kind;
	}
}
