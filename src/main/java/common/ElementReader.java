package common;

// Base of the ink element readers.
public class ElementReader
{
	public Object state;

	public ElementReader(InkParseState state)
	{
		this.state = state;
	}

	public XmlInput xml()
	{
		return ((InkParseState) state).xml;
	}
}
