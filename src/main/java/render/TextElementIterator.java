package render;

import java.text.BreakIterator;
import java.util.Iterator;

// The text elements (a character with its combining marks, or a surrogate pair) of a string, in order.
public class TextElementIterator implements Iterator<String>, Iterable<String>
{
	public String text;
	public BreakIterator breaks = BreakIterator.getCharacterInstance();
	public int start;

	public TextElementIterator(String text)
	{
		this.text = text;
		breaks.setText(text);
		start = breaks.first();
	}

	@Override
	public boolean hasNext()
	{
		return start < text.length();
	}

	@Override
	public String next()
	{
		int end = breaks.following(start);
		String element = text.substring(start, end);
		start = end;
		return element;
	}

	@Override
	public Iterator<String> iterator()
	{
		return this;
	}
}
