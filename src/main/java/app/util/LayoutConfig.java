package app.util;

// The metafile a decoder plays, taken from its header.
public class LayoutConfig extends MetafileImage
{
	public LayoutConfig( MetafileReader header )
	{
		stream = new ByteSink( header.data, false );
		// rclBounds, the drawing's box in device units
		int left = ImageFormats.u32( header.data, 8 ), top = ImageFormats.u32( header.data, 12 );
		bounds = new Rectangle( left, top, ImageFormats.u32( header.data, 16 ) - left + 1, ImageFormats.u32( header.data, 20 ) - top + 1 );
	}
}
