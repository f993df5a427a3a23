package chart.xml;

// Writes RTF: groups, control words (a space ends one before text that follows) and escaped text.
public class RtfWriter
{
	public StringBuilder out = new StringBuilder();
	public boolean afterWord;

	public void startGroup()
	{
		out.append('{');
		afterWord = false;
	}

	public void endGroup()
	{
		out.append('}');
		afterWord = false;
	}

	public void writeControlWord(String word)
	{
		out.append(word);
		afterWord = true;
	}

	public void writeControlWordValue(String word, int value)
	{
		writeControlWord(word + value);
	}

	// Backslash and braces are escaped, characters past 127 written as a unicode escape with a ? fallback;
	// mode is unused here (plain text).
	public void writeText(String text, int mode)
	{
		if (afterWord && !text.isEmpty())
			out.append(' ');
		afterWord = false;
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c == '\\' || c == '{' || c == '}')
				out.append('\\').append(c);
			else if (c > 127)
				out.append("\\u").append((int) (short) c).append('?');
			else
				out.append(c);
		}
	}

	public void writeSeparator()
	{
		out.append(';');
		afterWord = false;
	}
}
