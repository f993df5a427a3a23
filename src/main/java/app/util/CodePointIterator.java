package app.util;

// Walks the code points of text; offset is where the last one started.
public final class CodePointIterator
{
	public String text;
	public int index;
	public int offset;

	public boolean hasNext()
	{
		return this.index < this.text.length();
	}

	public int next()
	{
		int codePoint = this.text.codePointAt(this.index);
		this.offset = this.index;
		this.index += Character.charCount(codePoint);
		return codePoint;
	}
}
