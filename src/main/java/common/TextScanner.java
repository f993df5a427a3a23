package common;

// Reads the characters of a text source one at a time.
public class TextScanner
{
	public TextReader source;
	public String text;
	public int position;

	public TextScanner(TextReader source)
	{
		this.source = source;
	}

	public boolean hasNext()
	{
		if (text == null)
			text = source.readToEnd();
		return position < text.length();
	}

	public char next()
	{
		hasNext();
		return text.charAt(position++);
	}
}
