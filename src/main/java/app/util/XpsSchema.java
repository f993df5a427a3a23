/*
 * Namespaces of the two XPS flavours, held as constants.
 */
package app.util;

// The namespaces of an XPS flavour.
public class XpsSchema
{
	public static final XpsSchema XPS = new XpsSchema( "http://schemas.microsoft.com/xps/2005/06" );
	public static final XpsSchema OPEN_XPS = new XpsSchema( "http://schemas.openxps.org/oxps/v1.0" );

	public String namespace;

	public XpsSchema( String namespace )
	{
		this.namespace = namespace;
	}

	public String getNamespace()
	{
		return this.namespace;
	}

	public String getResourceNamespace()
	{
		// The resource-dictionary namespace is the base namespace plus a fixed suffix, so each
		// flavour gets its own.
		return this.namespace + "/resourcedictionary-key";
	}
}
