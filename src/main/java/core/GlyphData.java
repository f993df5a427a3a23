package core;

// A glyf table entry: contour count (negative for a composite glyph), bounding box and instructions.
public abstract class GlyphData
{
	public short numContours, xMin, yMin, xMax, yMax;
	public byte[] data;

	public boolean isEmpty()
	{
		return numContours == 0;
	}

	public abstract void write(GlyphWriter writer);

	protected void writeHeader(GlyphWriter writer)
	{
		writer.out.writeShort(numContours);
		writer.out.writeShort(xMin);
		writer.out.writeShort(yMin);
		writer.out.writeShort(xMax);
		writer.out.writeShort(yMax);
	}
}
