package app.util;

// One entry of a cross-reference stream: type 0 free, 1 in use, 2 in an object stream.
public final class XrefEntry
{
	public int type;
	public int offset;
	public int generation;

	public XrefEntry(int type, int offset, int generation)
	{
		this.type = type;
		this.offset = offset;
		this.generation = generation;
	}
}
