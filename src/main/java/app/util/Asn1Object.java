package app.util;

// base of the ASN.1 structures, each of which gives its primitive form
public abstract class Asn1Object implements Asn1Encodable
{
}
