package chart.xml;

// Attributes by id: own values, defaults, and both together.
public interface AttributeSource
{
	Object getOwnAttribute(int atid);

	Object getAttribute(int atid);

	Object getDefaultAttribute(int atid);

	void setAttribute(int atid, Object value);
}
