package app.util;

// Where the underline of a text goes and how thick it is; offset is its side shift in vertical text.
public final class TextBounds
{
	public float offset;
	public float position;
	public float thickness;

	public TextBounds(float offset, float position, float thickness)
	{
		this.offset = offset;
		this.position = position;
		this.thickness = thickness;
	}

	public TextBounds(float position, float thickness)
	{
		this(0f, position, thickness);
	}
}
