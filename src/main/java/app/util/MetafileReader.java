package app.util;

// Reads a metafile's header: its kind (1 EMF, 2 EMF+, 3 WMF) and its frame in points.
public class MetafileReader
{
	public byte[] data;
	public int kind;
	public Bounds frame = new Bounds();

	public MetafileReader( byte[] data )
	{
		this.data = data;
		if( ImageFormats.detect( data ) == 2 )
		{
			// rclFrame, in 0.01 mm; an EMF+ file starts its records with an "EMF+" comment
			int size = ImageFormats.u32( data, 4 );
			kind = data.length >= size + 20 && ImageFormats.u32( data, size ) == 70 && ImageFormats.u32( data, size + 12 ) == 0x2B464D45 ? 2 : 1;
			frame.x = ImageFormats.u32( data, 24 ) * 72f / 2540;
			frame.y = ImageFormats.u32( data, 28 ) * 72f / 2540;
			frame.width = ( ImageFormats.u32( data, 32 ) - ImageFormats.u32( data, 24 ) ) * 72f / 2540;
			frame.height = ( ImageFormats.u32( data, 36 ) - ImageFormats.u32( data, 28 ) ) * 72f / 2540;
		}
		else
		{
			kind = 3;
			if( ImageFormats.u32( data, 0 ) == 0x9AC6CDD7 )
			{
				// placeable header: bounding box in units of 1/inch
				float inch = ImageFormats.u16( data, 14 ) / 72f;
				frame.x = (short) ImageFormats.u16( data, 6 ) / inch;
				frame.y = (short) ImageFormats.u16( data, 8 ) / inch;
				frame.width = ( (short) ImageFormats.u16( data, 10 ) - (short) ImageFormats.u16( data, 6 ) ) / inch;
				frame.height = ( (short) ImageFormats.u16( data, 12 ) - (short) ImageFormats.u16( data, 8 ) ) / inch;
			}
		}
	}
}
