/*
 * A primitive is already in primitive form, so toPrimitive returns the object itself.
 */
package app.util;

public abstract class Asn1Primitive extends Asn1Object
{
	@Override
	public final Asn1Primitive toPrimitive()
	{
		return this;
	}
}
