package app.util;

import android.graphics.Bitmap;
import emfplus.EmfPlusContext;

// Collects an EMF+ object, whole or in parts, and puts it in the object table under its id.
public class ObjectRecordReader
{
	public EmfPlusContext context;
	public boolean continuing;
	public GrowableBuffer buffer = new GrowableBuffer( 0 );
	public int totalSize;
	public int objectId;
	public int objectType;

	public ObjectRecordReader( EmfPlusContext context )
	{
		this.context = context;
	}

	// Types: 1 brush, 2 pen, 3 path, 4 region, 5 image, 6 font; others are not drawn with.
	public void complete()
	{
		continuing = false;
		EmfPlusReader r = new EmfPlusReader( new ByteSink( buffer.toByteArray(), false ) );
		ObjectTable objects = (ObjectTable) context.objects;
		r.readInt();
		switch( objectType )
		{
			case 1:
				( (ObjectList) objects.brushes ).put( objectId, readBrush( r ) );
				break;
			case 2:
				( (ObjectList) objects.pens ).put( objectId, readPen( r ) );
				break;
			case 3:
				( (ObjectList) objects.paths ).put( objectId, readPath( r ) );
				break;
			case 4:
				r.readInt();
				( (ObjectList) objects.regions ).put( objectId, Region.read( r ) );
				break;
			case 5:
				( (ObjectList) objects.images ).put( objectId, readImage( r ) );
				break;
			case 6:
			{
				float size = r.readFloat();
				int unit = r.readInt();
				r.readInt();
				r.readInt();
				String family = new String( r.readBytes( r.readInt() * 2 ), java.nio.charset.StandardCharsets.UTF_16LE );
				( (ObjectList) objects.fonts ).put( objectId, new common.Pair( family, (float) ( (UnitConverter) context.unitConverter ).convert( size, unit ) ) );
				break;
			}
		}
	}

	// dash, dot, dash-dot, dash-dot-dot in pen widths
	static final float[][] DASHES = { { 3, 1 }, { 1, 1 }, { 3, 1, 1, 1 }, { 3, 1, 1, 1, 1, 1 } };

	// Solid and hatch brushes give their (fore) colour, a linear gradient its start colour.
	CellValue readBrush( EmfPlusReader r )
	{
		int type = r.readInt();
		if( type == 1 )
			r.readInt();
		else if( type == 4 )
			r.readBytes( 24 );
		else if( type != 0 )
		{
			context.warn( "EmfPlusBrush type " + type + " is not supported." );
			return null;
		}
		return new BorderStyle( r.readColor() );
	}

	// Flags, unit, width, then optional data by flag: transform, start cap, end cap, join, miter
	// limit, line style, dash cap, dash offset, dash pattern, alignment, compound lines, custom
	// start and end caps (the last three not supported); then the brush, whose colour strokes.
	PenEntry readPen( EmfPlusReader r )
	{
		r.readInt();
		int flags = r.readInt();
		int unit = r.readInt();
		PartBorder border = new PartBorder( ColorValue.DEFAULT, (float) ( (UnitConverter) context.unitConverter ).convert( r.readFloat(), unit ) );
		ItemStyle style = new ItemStyle();
		style.type = 1;
		int[] values = new int[5];
		if( ( flags & 1 ) != 0 )
			r.readMatrix();
		for( int i = 0; i < 5; i++ )
			if( ( flags & 2 << i ) != 0 )
				values[i] = r.readInt();
		border.cap = values[0];
		border.endCap = values[1];
		border.join = values[2];
		if( ( flags & 0x10 ) != 0 )
			border.miterLimit = Float.intBitsToFloat( values[3] );
		if( ( flags & 0x20 ) != 0 )
		{
			style.type = values[4] == 0 ? 1 : 2;
			if( values[4] >= 1 && values[4] <= 4 )
				style.dashPattern = DASHES[values[4] - 1];
		}
		if( ( flags & 0x40 ) != 0 )
			style.dashCap = border.dashCap = r.readInt();
		if( ( flags & 0x80 ) != 0 )
			border.dashOffset = r.readFloat();
		if( ( flags & 0x100 ) != 0 )
		{
			style.dashPattern = new float[r.readInt()];
			for( int i = 0; i < style.dashPattern.length; i++ )
				style.dashPattern[i] = r.readFloat();
		}
		if( style.dashPattern != null )
			border.dashes = style.dashPattern;
		if( ( flags & 0x200 ) != 0 )
			r.readInt();
		if( ( flags & 0x400 ) != 0 )
			r.readBytes( r.readInt() * 4 );
		for( int bit = 0x800; bit <= 0x1000; bit <<= 1 )
			if( ( flags & bit ) != 0 )
				r.readBytes( r.readInt() );
		r.readInt();
		CellValue brush = readBrush( r );
		if( brush != null )
		{
			border.color = ( (BorderStyle) brush ).color;
			border.fill = brush;
		}
		PenEntry pen = new PenEntry( style, ( flags & 0x1E00 ) != 0 );
		pen.border = border;
		return pen;
	}

	// After the version: points (floats, or 16-bit integers with flag 0x4000), then a type byte each: 0 start,
	// 1 line, 3 Bezier point, 0x80 closes the figure.
	public static PathData readPath( EmfPlusReader r )
	{
		int count = r.readInt();
		boolean compressed = ( r.readInt() & 0x4000 ) != 0;
		long[] pts = new RenderContext( r ).readPoints( count, compressed, false );
		byte[] types = r.readBytes( count );
		PathData path = new PathData();
		PathMarker figure = null;
		PolylineSegment line = null;
		for( int i = 0; i < count; i++ )
		{
			int type = types[i] & 7;
			if( figure == null || type == 0 )
			{
				path.figures.add( figure = new PathMarker() );
				figure.segments.add( line = new PolylineSegment() );
				line.points.add( pts[i] );
			}
			else if( type == 3 && i + 2 < count )
			{
				figure.segments.add( new CurveSegment( pts[i - 1], pts[i], pts[i + 1], pts[i + 2] ) );
				line = null;
				i += 2;
			}
			else
			{
				if( line == null )
				{
					figure.segments.add( line = new PolylineSegment() );
					line.points.add( pts[i - 1] );
				}
				line.points.add( pts[i] );
			}
			if( ( types[i] & 0x80 ) != 0 )
			{
				figure.closed = true;
				figure = null;
			}
		}
		return path;
	}

	// A bitmap (compressed data, or 32-bit pixels made into a PNG) or a metafile; other pixel
	// formats are left out.
	ImageObject readImage( EmfPlusReader r )
	{
		if( r.readInt() == 2 )
		{
			r.readInt();
			byte[] data = r.readBytes( r.readInt() );
			Bounds frame = new MetafileReader( data ).frame;
			return new ImageObject( data, (int) frame.width, (int) frame.height );
		}
		int width = r.readInt(), height = r.readInt(), stride = r.readInt(), format = r.readInt();
		if( r.readInt() == 1 )
			return new ImageObject( r.readBytes( (int) ( r.stream.length() - r.stream.getPosition() ) ), width, height );
		if( format != 0x26200A && format != 0x22009 )
		{
			context.warn( "EmfPlusBitmap pixel format " + Integer.toHexString( format ) + " is not supported." );
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
		for( int y = 0; y < height; y++ )
		{
			r.stream.seek( 28 + (long) y * stride );
			for( int x = 0; x < width; x++ )
			{
				int argb = r.readInt();
				bitmap.setPixel( x, y, format == 0x22009 ? argb | 0xff000000 : argb );
			}
		}
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		bitmap.compress( Bitmap.CompressFormat.PNG, 100, png );
		return new ImageObject( png.toByteArray(), width, height );
	}
}
