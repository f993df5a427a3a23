package chart.xml;

// What a render is asked for.
public class RenderOptions
{
	// for a legend key: its size and the text size beside it (the key's lines are no wider than
	// that allows)
	public float bounds;
	public double offset;

	public double getOffset()
	{
		return offset;
	}

	// the output form asked for
	public int mode;

	public int getMode()
	{
		return mode;
	}

	// where the pages go, and colours that mark pages, paragraphs, insertions, deletions and
	// highlighted changes (none: not marked)
	public Object output;
	public app.util.ColorValue pageColor = app.util.ColorValue.NONE;
	public app.util.ColorValue paragraphColor = app.util.ColorValue.NONE;
	public app.util.ColorValue insertColor = app.util.ColorValue.NONE;
	public app.util.ColorValue deleteColor = app.util.ColorValue.NONE;
	public app.util.ColorValue highlightColor = app.util.ColorValue.NONE;

	public Object getOutput()
	{
		return output;
	}
}
