/*
 * Holds one attribute's name, namespace and value as passed to the constructor.
 */
package chart.xml;

public final class XmlAttribute
{
	public String name;
	public String namespace;
	public String value;

	public XmlAttribute(String name, String namespace, String value)
	{
		this.name = name;
		this.namespace = namespace;
		this.value = value;
	}
}
