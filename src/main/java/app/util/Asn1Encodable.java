/*
 * Anything that can give its ASN.1 primitive form.
 */
package app.util;

public interface Asn1Encodable
{
	Asn1Primitive toPrimitive();
}
