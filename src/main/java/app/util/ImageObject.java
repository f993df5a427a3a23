package app.util;

// An EMF+ image object: encoded bitmap or metafile data and its size in pixels; image is the
// drawing made from it, once asked for.
public class ImageObject
{
	public byte[] data;
	public int width;
	public int height;
	public ImageElement image;

	public ImageObject( byte[] data, int width, int height )
	{
		this.data = data;
		this.width = width;
		this.height = height;
	}

	public ImageElement createImage()
	{
		ImageElement element = new ImageElement();
		element.add( new RenderNode( 0L, geometry.PointMath.pack( width, height ), data ) );
		return element;
	}
}
