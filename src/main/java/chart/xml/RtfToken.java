package chart.xml;

// A control word of RTF with its parameter (1 when it has none), or a run of text.
public final class RtfToken
{
	public String name;
	public int parameter = 1;
	public String text;

	public RtfToken(String name, int parameter)
	{
		this.name = name;
		this.parameter = parameter;
	}

	public RtfToken(String text)
	{
		this.text = text;
	}

	public String getName()
	{
		return name;
	}

	public int getParameter()
	{
		return parameter;
	}

	public String getText()
	{
		return text;
	}

	// The text read as hex digit pairs, as binary destinations carry their data; other characters are passed over.
	public byte[] getBytes()
	{
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		int high = -1;
		for (int i = 0; i < text.length(); i++)
		{
			int digit = Character.digit(text.charAt(i), 16);
			if (digit < 0)
				continue;
			if (high < 0)
				high = digit;
			else
			{
				out.write(high << 4 | digit);
				high = -1;
			}
		}
		return out.toByteArray();
	}
}
