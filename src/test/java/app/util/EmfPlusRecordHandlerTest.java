package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import geometry.PointMath;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith( RobolectricTestRunner.class )
@GraphicsMode( GraphicsMode.Mode.NATIVE )
public class EmfPlusRecordHandlerTest
{
	static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF;

	// An EMF+ record: type, flags, then the data given as ints and floats.
	static byte[] rec( int type, int flags, Object... data )
	{
		ByteBuffer b = ByteBuffer.allocate( 12 + data.length * 4 ).order( ByteOrder.LITTLE_ENDIAN );
		b.putShort( (short) type ).putShort( (short) flags ).putInt( 12 + data.length * 4 ).putInt( data.length * 4 );
		for( Object o : data )
		{
			if( o instanceof Float )
				b.putFloat( (Float) o );
			else
				b.putInt( (Integer) o );
		}
		return b.array();
	}

	// An EMF: header (bounds 0,0-99,99), one comment holding the EMF+ records, end of file.
	static byte[] emf( byte[]... records )
	{
		ByteArrayOutputStream plus = new ByteArrayOutputStream();
		for( byte[] r : records )
			plus.write( r, 0, r.length );
		ByteBuffer b = ByteBuffer.allocate( 88 + 16 + plus.size() + 20 ).order( ByteOrder.LITTLE_ENDIAN );
		b.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 99 ).putInt( 99 );
		b.putInt( 0 ).putInt( 0 ).putInt( 2646 ).putInt( 2646 ).putInt( 0x464D4520 ).putInt( 0x10000 );
		b.position( 88 );
		b.putInt( 70 ).putInt( 16 + plus.size() ).putInt( 4 + plus.size() ).putInt( 0x2B464D45 ).put( plus.toByteArray() );
		b.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
		return b.array();
	}

	static byte[] header()
	{
		return rec( 0x4001, 0, 0xDBC01002, 0, 96, 96 );
	}

	// a path object: an open triangle's three points, closed by the last type byte
	static byte[] triangle( int id )
	{
		return rec( 0x4008, 0x0300 | id, 0xDBC01002, 3, 0, 0f, 0f, 4f, 0f, 4f, 4f, 0x00810100 );
	}

	static ImageElement play( LoadOptions options, byte[] data )
	{
		EmfPlusRecordHandler handler = new EmfPlusRecordHandler( new LayoutConfig( new MetafileReader( data ) ), options );
		try
		{
			return (ImageElement) handler.process( new ByteSink( data, false ), new MetafileSettings() );
		}
		finally
		{
			handler.releaseRenderer();
		}
	}

	static float x( long p )
	{
		return Float.intBitsToFloat( (int) p );
	}

	@Test
	public void playsFillsPathsTransformsAndClipIntoTheDrawing()
	{
		byte[] data = emf( header(),
				// brush 0: solid blue
				rec( 0x4008, 0x0100, 0xDBC01002, 0, BLUE ),
				rec( 0x400A, 0, 0, 1, 1f, 2f, 3f, 4f ),
				triangle( 1 ),
				rec( 0x402A, 0, 2f, 0f, 0f, 2f, 10f, 20f ),
				rec( 0x4014, 0x8001, RED ),
				// clip to 0,0 5x5 in world units, i.e. 10,20 10x10 on the device
				rec( 0x4032, 0x0100, 0f, 0f, 5f, 5f ),
				rec( 0x400A, 0x8000, RED, 1, 0f, 0f, 1f, 1f ),
				// pen 2: dotted, drawn round a rectangle
				rec( 0x4008, 0x0202, 0xDBC01002, 0, 0x20, 2, 2f, 2, 0xDBC01002, 0, RED ),
				rec( 0x400B, 2, 1, 0f, 0f, 2f, 2f ),
				rec( 0x4002, 0 ) );
		ImageElement image = play( new LoadOptions(), data );

		assertEquals( 3, image.items.size() );
		LayoutItem rect = (LayoutItem) image.items.get( 0 );
		assertEquals( 255, ( (BorderStyle) rect.fill ).color.b );
		assertTrue( Matrix.isIdentity( rect.matrix ) );
		assertEquals( 3f, x( ( (PolylineSegment) rect.outline.figures.get( 0 ).segments.get( 0 ) ).points.get( 1 ) ) - 1f, 0 );

		LayoutItem path = (LayoutItem) image.items.get( 1 );
		assertEquals( 255, ( (BorderStyle) path.fill ).color.r );
		assertEquals( 2f, path.matrix.m11, 0 );
		assertEquals( 20f, path.matrix.dy, 0 );
		assertTrue( path.outline.figures.get( 0 ).closed );

		PartList clipped = (PartList) image.items.get( 2 );
		Rectangle clip = clipped.getClipBounds();
		assertEquals( 10f, clip.x, 0 );
		assertEquals( 10f, clip.width, 0 );
		assertEquals( 2, clipped.items.size() );
		LayoutItem dotted = (LayoutItem) clipped.items.get( 1 );
		assertEquals( 2, dotted.style.dashPattern.length );
		assertEquals( 255, dotted.border.color.r );
		assertEquals( 2f, dotted.border.width, 0 );
	}

	@Test
	public void codecDecodesEmfPlusThroughLineLayoutTask()
	{
		byte[] data = emf( header(), rec( 0x400A, 0x8000, RED, 1, 0f, 0f, 50f, 50f ) );
		Codec codec = Codec.create( new MetafileReader( data ), new MetafileProcessor( null, null ) );
		assertTrue( codec instanceof LineLayoutTask );
		PartList tree = codec.decode( new MetafileSettings() );
		assertEquals( 1, tree.items.size() );
		// the 100-pixel bounds map onto 1000 units
		codec.resize( tree, sizing.SizeMath.pack( 1000, 1000 ) );
		assertEquals( 10f, tree.matrix.m11, 0 );
	}

	@Test
	public void recordLoopRules()
	{
		LoadOptions options = new LoadOptions();
		// a pen-less draw of an unknown type is logged; a count past the data is skipped; a path
		// object split in two parts is put together; a record shorter than its header ends the comment
		byte[] path = triangle( 2 );
		byte[] first = rec( 0x4008, 0x8302, 40, 0xDBC01002, 3, 0 );
		byte[] second = new byte[16 + 28];
		ByteBuffer.wrap( second ).order( ByteOrder.LITTLE_ENDIAN ).putShort( (short) 0x4008 ).putShort( (short) 0x0302 ).putInt( 44 ).putInt( 32 ).putInt( 40 );
		System.arraycopy( path, 24, second, 16, 28 );
		byte[] data = emf( header(), rec( 0x4040, 0 ), rec( 0x400A, 0x8000, RED, 1000 ), first, second,
				rec( 0x4014, 0x8002, RED ), new byte[] { 0x0A, 0x40, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0 },
				rec( 0x400A, 0x8000, RED, 1, 0f, 0f, 1f, 1f ) );
		ImageElement image = play( options, data );
		assertEquals( "2 3: Record with '16448' type is not supported.", options.log.entries.get( 0 ) );
		assertEquals( 1, image.items.size() );
		assertEquals( 3, ( (PolylineSegment) ( (LayoutItem) image.items.get( 0 ) ).outline.figures.get( 0 ).segments.get( 0 ) ).points.size );

		// a stop asked for before play draws nothing
		options.stopRequested = true;
		assertEquals( 0, play( options, data ).items.size() );
	}

	@Test
	public void drawsImageObjectsOntoTheirDestination()
	{
		// image 0: a 2x2 bitmap of 32-bit pixels
		byte[] bitmap = rec( 0x4008, 0x0500, 0xDBC01002, 1, 2, 2, 8, 0x26200A, 0, -1, -1, -1, -1 );
		ImageElement image = play( new LoadOptions(), emf( header(), bitmap, rec( 0x401A, 0, 0, 2, 0f, 0f, 2f, 2f, 10f, 10f, 4f, 4f ) ) );
		ImageElement drawn = (ImageElement) image.items.get( 0 );
		assertEquals( 2f, drawn.transform.m11, 0 );
		assertEquals( 10f, drawn.transform.dx, 0 );
		assertEquals( 2f, drawn.getClipBounds().width, 0 );
		RenderNode pixels = (RenderNode) drawn.items.get( 0 );
		assertEquals( 2f, pixels.getBounds().width, 0 );
		assertEquals( 6, ImageFormats.detect( pixels.data ) );
		// a source in inches goes by each resolution: 192 dpi across, 96 down
		drawn = (ImageElement) play( new LoadOptions(), emf( rec( 0x4001, 0, 0xDBC01002, 0, 192, 96 ), bitmap, rec( 0x401A, 0, 0, 4, 0f, 0f, 1f, 1f, 10f, 10f, 4f, 4f ) ) ).items.get( 0 );
		assertEquals( 192f, drawn.getClipBounds().width, 0 );
		assertEquals( 96f, drawn.getClipBounds().height, 0 );

		// drawn to other than three points it ends its comment: the red rect before it and the blue one
		// in the next comment are drawn
		byte[] one = emf( header(), bitmap, rec( 0x400A, 0x8000, RED, 1, 0f, 0f, 1f, 1f ), rec( 0x401B, 0, 0, 2, 0f, 0f, 2f, 2f, 2, 0f, 0f, 1f, 1f ) );
		byte[] two = emf( rec( 0x400A, 0x8000, BLUE, 1, 0f, 0f, 1f, 1f ) ), data = Arrays.copyOf( one, one.length - 20 + two.length - 88 );
		System.arraycopy( two, 88, data, one.length - 20, two.length - 88 );
		PartList tree = Codec.create( new MetafileReader( data ), new MetafileProcessor( null, null ) ).decode( new MetafileSettings() );
		assertEquals( 2, tree.items.size() );
		assertEquals( 255, ( (BorderStyle) ( (LayoutItem) tree.items.get( 0 ) ).fill ).color.r );
		assertEquals( 255, ( (BorderStyle) ( (LayoutItem) tree.items.get( 1 ) ).fill ).color.b );
	}

	@Test
	public void savedStatesAndTransformOrder()
	{
		byte[] data = emf( header(),
				rec( 0x402D, 0, 5f, 0f ),
				rec( 0x4025, 0, 7 ),
				// scale applied after the translation (append), so it scales it too
				rec( 0x402E, 0x2000, 2f, 2f ),
				rec( 0x400A, 0x8000, RED, 1, 0f, 0f, 1f, 1f ),
				// an unknown id keeps the state, 7 takes back the translation alone
				rec( 0x4026, 0, 9 ),
				rec( 0x400A, 0x8000, RED, 1, 0f, 0f, 1f, 1f ),
				rec( 0x4026, 0, 7 ),
				rec( 0x400A, 0x8000, RED, 1, 0f, 0f, 1f, 1f ),
				// a container maps 0,0 1x1 onto 0,0 3x3 before the world transform; its end takes it back
				rec( 0x4027, 0, 0f, 0f, 3f, 3f, 0f, 0f, 1f, 1f, 4 ),
				rec( 0x400A, 0x8000, RED, 1, 0f, 0f, 1f, 1f ),
				rec( 0x4029, 0, 4 ),
				rec( 0x400A, 0x8000, RED, 1, 0f, 0f, 1f, 1f ),
				// page scale 1.5 in points: 2 pixels at 96 dpi, after the world transform
				rec( 0x4030, 3, 1.5f ),
				rec( 0x400A, 0x8000, RED, 1, 0f, 0f, 1f, 1f ) );
		ImageElement image = play( new LoadOptions(), data );
		Matrix[] m = new Matrix[6];
		for( int i = 0; i < 6; i++ )
			m[i] = ( (LayoutItem) image.items.get( i ) ).matrix;
		assertEquals( 2f, m[0].m11, 0 );
		assertEquals( 10f, m[0].dx, 0 );
		assertEquals( 10f, m[1].dx, 0 );
		assertEquals( 1f, m[2].m11, 0 );
		assertEquals( 5f, m[2].dx, 0 );
		assertEquals( 3f, m[3].m11, 0 );
		assertEquals( 5f, m[3].dx, 0 );
		assertEquals( 1f, m[4].m11, 0 );
		assertEquals( 5f, m[4].dx, 0 );
		assertEquals( 2f, m[5].m11, 1e-6f );
		assertEquals( 10f, m[5].dx, 1e-5f );
	}

	@Test
	public void regionClipsCombineThroughPathOps()
	{
		// region 3: the union of 0,0 10x10 and 5,0 10x10
		byte[] region = rec( 0x4008, 0x0403, 0xDBC01002, 3, 2, 0x10000000, 0f, 0f, 10f, 10f, 0x10000000, 5f, 0f, 10f, 10f );
		byte[] data = emf( header(), region,
				rec( 0x4034, 0x0003 ),
				rec( 0x400A, 0x8000, RED, 1, 0f, 0f, 1f, 1f ),
				// exclude 0,0 12x10: 12,0 3x10 is left, then moved 1 down
				rec( 0x4032, 0x0400, 0f, 0f, 12f, 10f ),
				rec( 0x4035, 0, 0f, 1f ),
				rec( 0x400A, 0x8000, RED, 1, 0f, 0f, 1f, 1f ),
				// the whole plane again: drawn outside any group
				rec( 0x4031, 0 ),
				rec( 0x400A, 0x8000, RED, 1, 0f, 0f, 1f, 1f ),
				// a filled region
				rec( 0x4013, 0x8003, BLUE ) );
		ImageElement image = play( new LoadOptions(), data );
		assertEquals( 4, image.items.size() );
		Rectangle union = ( (PartList) image.items.get( 0 ) ).getClipBounds();
		assertEquals( 0f, union.x, 1e-3f );
		assertEquals( 15f, union.width, 1e-3f );
		Rectangle rest = ( (PartList) image.items.get( 1 ) ).getClipBounds();
		assertEquals( 12f, rest.x, 1e-3f );
		assertEquals( 3f, rest.width, 1e-3f );
		assertEquals( 1f, rest.y, 1e-3f );
		assertTrue( image.items.get( 2 ) instanceof LayoutItem );
		LayoutItem filled = (LayoutItem) image.items.get( 3 );
		assertEquals( 255, ( (BorderStyle) filled.fill ).color.b );
		assertEquals( 1, filled.outline.figures.size() );
	}

	@Test
	public void lineEndsGetAMarkOnlyWhereThePenCapIsAnArrow()
	{
		byte[] data = emf( header(),
				// pen 0 plain; pen 1 with start cap square anchor (0x11) and end cap arrow anchor (0x14)
				rec( 0x4008, 0x0200, 0xDBC01002, 0, 0, 2, 1f, 0xDBC01002, 0, RED ),
				rec( 0x4008, 0x0201, 0xDBC01002, 0, 6, 2, 1f, 0x11, 0x14, 0xDBC01002, 0, RED ),
				rec( 0x400D, 0, 2, 0f, 0f, 10f, 0f ),
				rec( 0x400F, 0, 0f, 0f, 4f, 4f ),
				rec( 0x400D, 1, 2, 0f, 0f, 10f, 0f ) );
		ImageElement image = play( new LoadOptions(), data );
		assertTrue( image.items.get( 0 ) instanceof LayoutItem );
		assertTrue( image.items.get( 1 ) instanceof LayoutItem );
		PartList arrow = (PartList) image.items.get( 2 );
		assertEquals( 2, arrow.items.size() );
		LayoutItem head = (LayoutItem) arrow.items.get( 1 );
		assertEquals( PointMath.pack( 10, 0 ), ( (PolylineSegment) head.outline.figures.get( 0 ).segments.get( 0 ) ).points.get( 0 ) );
	}

	@Test
	public void readsCompressedAndRelativePoints()
	{
		// FillPolygon with 16-bit points, then with relative 7- and 15-bit offsets
		byte[] data = emf( header(),
				rec( 0x400C, 0xC000, RED, 2, 0x00020001, 0xFFFF0003 ),
				rec( 0x400C, 0x8800, RED, 2, 0x7F010302 ) );
		ImageElement image = play( new LoadOptions(), data );
		LongList a = ( (PolylineSegment) ( (LayoutItem) image.items.get( 0 ) ).outline.figures.get( 0 ).segments.get( 0 ) ).points;
		assertEquals( PointMath.pack( 1, 2 ), a.get( 0 ) );
		assertEquals( PointMath.pack( 3, -1 ), a.get( 1 ) );
		LongList b = ( (PolylineSegment) ( (LayoutItem) image.items.get( 1 ) ).outline.figures.get( 0 ).segments.get( 0 ) ).points;
		assertEquals( PointMath.pack( 2, 3 ), b.get( 0 ) );
		assertEquals( PointMath.pack( 2 + 1, 3 - 1 ), b.get( 1 ) );
	}

	@Test
	public void clipOffsetIsScaledButNotTranslated()
	{
		// scaled by 2 and moved by 10,20: the clip at 20 moves 1 world unit down, to 22
		byte[] data = emf( header(), rec( 0x402A, 0, 2f, 0f, 0f, 2f, 10f, 20f ), rec( 0x4032, 0, 0f, 0f, 5f, 5f ),
				rec( 0x4035, 0, 0f, 1f ), rec( 0x400A, 0x8000, RED, 1, 0f, 0f, 1f, 1f ) );
		assertEquals( 22f, ( (PartList) play( new LoadOptions(), data ).items.get( 0 ) ).getClipBounds().y, 1e-3f );
	}
}
