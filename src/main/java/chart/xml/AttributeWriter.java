package chart.xml;

// Writes attributes into the start tag that is open in out.
public class AttributeWriter
{
	public StringBuilder out;

	public AttributeWriter(StringBuilder out)
	{
		this.out = out;
	}

	// A null value writes nothing.
	public void writeAttribute(String name, String value)
	{
		if (value == null)
			return;
		out.append(' ').append(name).append("=\"");
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
				case '&': out.append("&amp;"); break;
				case '<': out.append("&lt;"); break;
				case '>': out.append("&gt;"); break;
				case '"': out.append("&quot;"); break;
				default: out.append(c);
			}
		}
		out.append('"');
	}

	// A null value writes nothing.
	public void writeObject(String name, Object value)
	{
		if (value != null)
			writeAttribute(name, value.toString());
	}

	// Written only when there is a value.
	public void writeOptional(String name, String value)
	{
		if (value != null && !value.isEmpty())
			writeAttribute(name, value);
	}

	// Written only when there is a value other than the default.
	public void writeOptional(String name, String value, String defaultValue)
	{
		if (value != null && !value.equals(defaultValue))
			writeAttribute(name, value);
	}
}
