/*
 * Exercises Variant, whose constructor argument decides what its payload holds and which
 * operations apply. The kinds tested are polynomial coefficients to solve, a URI or path, a list
 * of unsigned 32-bit ints, a CFF DICT parsed by DictCodec, a text builder, a regex match, a stream
 * codec and an EMF+ path builder. Each test builds one kind and calls the methods that belong to
 * it.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DeflaterOutputStream;

import emfplus.EmfPlusContext;
import org.junit.Test;

public class VariantTest
{
	/**
	 * Sorts a copy so that the roots can be compared whatever order the solver returns them in,
	 * without changing the returned array.
	 */
	static double[] sorted( double[] roots )
	{
		double[] copy = roots.clone();
		Arrays.sort( copy );
		return copy;
	}

	@Test
	public void solvesPolynomialsUpToDegreeFour() throws Exception
	{
		// x^2 - 3x + 2
		assertArrayEquals( new double[] { 1, 2 }, sorted( new Variant( 1, -3, 2 ).solveRoots() ), 1e-9 );
		// (x-1)(x-2)(x-3) = x^3 - 6x^2 + 11x - 6
		assertArrayEquals( new double[] { 1, 2, 3 }, sorted( new Variant( -6, 11, -6, (byte) 0 ).solveRoots() ), 1e-6 );
		// (x^2-1)(x^2-4) = x^4 - 5x^2 + 4
		assertArrayEquals( new double[] { -2, -1, 1, 2 }, sorted( new Variant( 1, 0, -5, 0, 4 ).solveRoots() ), 1e-6 );
		// a vanishing leading coefficient lowers the degree: 0x^2 + 2x - 4
		assertArrayEquals( new double[] { 2 }, new Variant( 0, 2, -4 ).solveRoots(), 1e-9 );
		// x^2 + 1 has no real roots, which gives an empty array rather than null.
		assertEquals( 0, new Variant( 1, 0, 1 ).solveRoots().length );
	}

	@Test
	public void parsesUrisAndPaths() throws Exception
	{
		// A UNC path \\server\share\a.txt is turned into a file URI with server as the host.
		Variant unc = new Variant( "\\\\server\\share\\a.txt" );
		assertEquals( "file://server/share/a.txt", unc.toString() );
		assertTrue( unc.isFileScheme() );
		// The leading spaces are trimmed and the // missing after http: is supplied. toString
		// decodes %20 but keeps the %C3%A9 escape, getDecodedPath decodes that escape as UTF-8 to
		// é, and toUrl escapes the space again.
		Variant http = new Variant( "  http:example.org/a%20b/c%C3%A9.txt", (byte) 0 );
		assertEquals( "http://example.org/a b/c%C3%A9.txt", http.toString() );
		assertEquals( "/a b/cé.txt", http.getDecodedPath() );
		assertEquals( "http://example.org/a%20b/c%C3%A9.txt", http.toUrl().toString() );
	}

	@Test
	public void decodesPathsOnceAndEmptyOnes() throws Exception
	{
		// %25 decodes to a single % that is not decoded a second time, and + stays a plus rather
		// than becoming a space.
		assertEquals( "/a+b%c", new Variant( "http://example.org/a+b%25c" ).getDecodedPath() );
		// A URI without a path gives an empty string, not null.
		assertEquals( "", new Variant( "http://example.org" ).getDecodedPath() );
	}

	@Test
	public void readsAndWritesUnsignedInts()
	{
		// Two little-endian 32-bit values, 1 and 0xFFFFFFFF, with the second read back as
		// 4294967295 rather than -1.
		byte[] data = { 1, 0, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff };
		Variant list = new Variant( new ByteSink( data, false ) );
		assertEquals( 2, list.size() );
		assertEquals( 0xffffffffL, ( (LongList) list.payload ).get( 1 ) );
		list.addUnsigned( 7 );
		// encodeInts writes each value, including the appended 7, as four little-endian bytes.
		byte[] out = list.encodeInts().toByteArray();
		assertArrayEquals( new byte[] { 1, 0, 0, 0, -1, -1, -1, -1, 7, 0, 0, 0 }, out );
	}

	@Test
	public void cffDictRoundTrip()
	{
		// 17 CharStrings 1000, 18 Private 50 2000, 12 7 FontMatrix reals, 12 30 ROS
		Variant dict = DictCodec.parse( new byte[] { (byte) 0xfa, 0x7c, 17, (byte) 0xbd, 28, 0x07, (byte) 0xd0, 18, 30, 0x0a, 0x00, 0x1f, 12, 7 } );
		// The bytes decode as 0xfa 0x7c, which is (250-247)*256+124+108 = 1000, before operator
		// 17. Next come 0xbd, which is 189-139 = 50, and 28 0x07d0 = 2000 before operator 18, then
		// the real nibbles 0 . 0 0 1 before 12 7.
		assertEquals( 1000, dict.getCharStringsOffset() );
		assertEquals( 2000, dict.getPrivateOffset() );
		assertEquals( 50, dict.getPrivateSize() );
		// The two-byte operator 12 7 is keyed as 1207, and its operand is the real 0.001.
		assertEquals( 0.001, (Double) ( (Object[]) ( (HashMap) dict.payload ).get( 1207 ) )[0], 0 );
		assertEquals( 7, dict.getAttribute( 19, 0, 7 ) );
		// The edits add ROS under key 1230, change the Private size from 50 to 60 while keeping
		// offset 2000, and drop CharStrings.
		dict.setPrimary( 1230, 3 );
		dict.setValue( 18, 60, 0, 2 );
		dict.removeEntry( 17 );
		byte[] bytes = dict.toBytes();
		// ROS first, integers in five bytes
		assertArrayEquals( new byte[] { 29, 0, 0, 0, 3, 12, 30 }, Arrays.copyOf( bytes, 7 ) );
		// Reparsing the written bytes shows that the edits survived: CharStrings now reads as 0
		// and the real is unchanged.
		Variant back = DictCodec.parse( bytes );
		assertEquals( 60, back.getPrivateSize() );
		assertEquals( 2000, back.getPrivateOffset() );
		assertEquals( 0, back.getCharStringsOffset() );
		assertEquals( 0.001, (Double) ( (Object[]) ( (HashMap) back.payload ).get( 1207 ) )[0], 0 );
	}

	@Test(expected = IllegalStateException.class)
	public void truncatedCffDictIsRefused()
	{
		// Operator 28 needs two following bytes, so a single trailing byte makes the parser throw.
		DictCodec.parse( new byte[] { 28, 1 } );
	}

	@Test
	public void buildsText()
	{
		// An int argument gives a StringBuilder payload. "12" becomes "12x", then "-12x", and
		// padZeros(6) prefixes zeros to reach "00-12x".
		Variant text = new Variant( 4 );
		text.appendString( "12", null ).appendChar( 'x', null ).insertChar( 0, '-', null );
		text.padZeros( 6, null );
		assertEquals( "00-12x", ( (StringBuilder) text.payload ).toString() );
		// "oo-12x" loses its first char to become "o-12x", gains "!" and becomes "O-12x!".
		// Inserting "ab" at 2 then gives "O-ab12x!".
		text.replaceText( "0", "o" ).deleteRange( 0, 1 ).appendRef( SimpleCharClass.of( '!' ) ).setCharAt( 0, 'O', null );
		text.insertText( "ab", 2, null );
		assertEquals( "O-ab12x!", text.toSequence().text );
		assertEquals( 8, text.getLength() );
		// Index 3 of "O-ab12x!" is 'b', returned as a SimpleCharClass.
		assertEquals( 'b', ( (SimpleCharClass) text.getCharClass( 3 ) ).value );
	}

	@Test
	public void givesMatchGroups()
	{
		Matcher m = Pattern.compile( "(a+)(b)?" ).matcher( "xaa" );
		// (a+)(b)? finds "aa" at index 1 in "xaa". size counts group 0 plus the two groups.
		Variant match = new Variant( new MatchState( m, m.find() ) );
		assertEquals( 3, match.size() );
		assertEquals( "aa", match.getGroup( 1 ).text );
		assertEquals( 1, match.getGroup( 1 ).start );
		// Both the unmatched group 2 and the nonexistent group 5 give the shared NONE instance.
		assertSame( MatchGroup.NONE, match.getGroup( 2 ) );
		assertSame( MatchGroup.NONE, match.getGroup( 5 ) );
	}

	@Test
	public void inflatesStreams() throws Exception
	{
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try( DeflaterOutputStream out = new DeflaterOutputStream( zipped ) )
		{
			out.write( "hello".getBytes( "UTF-8" ) );
		}
		// wrapStream inflates the zlib data written by DeflaterOutputStream back to "hello".
		Variant codec = new Variant( new app.codec.Inflater() );
		assertEquals( "hello", new String( codec.wrapStream( new ByteArrayInputStream( zipped.toByteArray() ) ).readAllBytes(), "UTF-8" ) );
	}

	@Test
	public void buildsEmfPlusPaths()
	{
		EmfPlusContext context = new EmfPlusContext();
		ObjectTable objects = new ObjectTable();
		context.objects = objects;
		PenEntry pen = new PenEntry( new ItemStyle(), true );
		pen.border = new PartBorder( ColorValue.DEFAULT, 1 );
		pen.border.endCap = 0x14;
		( (ObjectList<PenEntry>) objects.pens ).put( 1, pen );
		Variant builder = new Variant( context );

		// Each rectangle becomes one figure of the outline, and the item's style is the registered
		// pen's pen object.
		LayoutItem rects = (LayoutItem) builder.buildPolyPath( new Rectangle[] { new Rectangle( 0, 0, 2, 2 ), new Rectangle( 5, 5, 1, 1 ) }, 1, null );
		assertEquals( 2, rects.outline.figures.size() );
		assertSame( pen.pen, rects.style );
		// the unsupported pen is reported once
		builder.buildPolyPath( new Rectangle[0], 1, null );
		assertEquals( 1, context.warnings.size() );

		// a pie: the arc's Beziers, then the line back through the centre
		BrushReader brush = new BrushReader( context );
		brush.brush = new BorderStyle( ColorValue.DEFAULT );
		// the open figure gets the end mark its pen's arrow anchor asks for beside it
		PartList parts = (PartList) builder.buildArcPath( new Rectangle( 0, 0, 10, 10 ), 0, 90, 1, brush );
		// The first item is the pie, filled with the brush reader's brush.
		LayoutItem pie = (LayoutItem) parts.items.get( 0 );
		assertSame( brush.brush, pie.fill );
		PathMarker figure = pie.outline.figures.get( 0 );
		assertTrue( figure.segments.get( 0 ) instanceof CurveSegment );
		PolylineSegment back = (PolylineSegment) figure.segments.get( figure.segments.size() - 1 );
		// The rectangle 0,0,10,10 has its centre at (5,5), and the last polyline of the figure
		// starts there.
		assertEquals( geometry.PointMath.pack( 5, 5 ), back.points.get( 0 ) );

		assertEquals( null, builder.buildCharPath( 4, 1, null ) );
		// Three packed points with tension 0.5 produce a single figure.
		PartList curve = (PartList) builder.buildCurve( new long[] { 0, geometry.PointMath.pack( 4, 0 ), geometry.PointMath.pack( 4, 4 ) }, 0.5f, 1, null );
		assertEquals( 1, ( (LayoutItem) curve.items.get( 0 ) ).outline.figures.size() );
	}
}
