package app.util;

// Whether the output takes vector graphics (SVG) or needs them rasterized.
public class GraphicsOptions
{
	public boolean vector = true;

	public boolean supportsVector()
	{
		return vector;
	}
}
