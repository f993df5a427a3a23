package chart.xml;

// What a render is asked for.
public class RenderOptions
{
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
