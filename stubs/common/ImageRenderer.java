// Stand-in for the vector image renderer: saves a blank PNG of the picture's size.
package common;

import app.util.ByteSink;

public final class ImageRenderer
{
	public int width;
	public int height;

	public ImageRenderer(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public final void save(ByteSink output, int format)
	{
		ShapeRenderer.writeBlankPng(width, height, output);
	}
}
