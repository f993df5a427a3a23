/*
 * Tests PathProcessor in four separate roles, each set up through its own constructor or state. It
 * writes a path of line and curve segments as PostScript text, and reads records from a byte image
 * with a record table. It raises numbers to a power modulo n with a plain or a CRT key held in
 * state, and it flattens a stack of positioned layers onto their child elements. Each test builds
 * its input by hand, so every expected value follows from the numbers the test writes.
 */
package app.codec;

import static geometry.PointMath.pack;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.util.ByteSink;
import app.util.CurveSegment;
import app.util.PathData;
import app.util.PathMarker;
import app.util.PolylineSegment;
import app.util.PostScriptWriter;
import app.util.RsaCrtKey;
import app.util.RsaKey;
import chart.xml.Bounds;
import chart.xml.DataReader;
import chart.xml.Element;
import chart.xml.Group;
import chart.xml.Layer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class PathProcessorTest
{
	@Test
	public void writesPathAsPostScript()
	{
		PolylineSegment line = new PolylineSegment();
		line.points.add( pack( 0, 0 ) );
		line.points.add( pack( 10, 0 ) );
		line.points.add( pack( 10, 5.5f ) );
		CurveSegment curve = new CurveSegment();
		curve.start = pack( 10, 5.5f );
		curve.control1 = pack( 8, 8 );
		curve.control2 = pack( 2, 8 );
		curve.end = pack( 0, 5 );
		PathMarker figure = new PathMarker();
		figure.segments.add( line );
		figure.segments.add( curve );
		figure.closed = true;
		PathData path = new PathData();
		path.figures.add( figure );

		PostScriptWriter out = new PostScriptWriter();
		new PathProcessor( out ).emit( path );
		// The polyline gives a moveto for its first point and a lineto for each other point. The
		// curve writes its start again as a lineto, then its two control points and end in one
		// curveto. The closed figure ends with closepath, and every line ends in CR LF.
		assertEquals( "newpath\r\n0 0 moveto\r\n10 0 lineto\r\n10 5.5 lineto\r\n10 5.5 lineto\r\n"
			+ "8 8 2 8 0 5 curveto\r\nclosepath\r\n", out.text.toString() );
	}

	@Test
	public void readsRecordsOfMobiFile() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream( bytes );
		// Layout: 60 zero bytes, the first eight-byte tag at 60, eight zeros, the record count 3
		// at 76, three eight-byte table entries from 78, two zeros, then record data from 104.
		d.write( new byte[60] );
		d.write( "BOOKMOBI".getBytes( StandardCharsets.US_ASCII ) );
		d.write( new byte[8] );
		d.writeShort( 3 );
		// Records start at 104, 108 and 122. Record 0 is the bytes 1 to 4, record 1 is the second
		// tag plus six zeros (14 bytes), and record 2 is the last three bytes.
		int[] offsets = { 104, 108, 122 };
		for( int offset : offsets )
		{
			d.writeInt( offset );
			d.writeInt( 0 );
		}
		d.write( new byte[2] );
		d.write( new byte[] { 1, 2, 3, 4 } );
		d.write( "BOUNDARY".getBytes( StandardCharsets.US_ASCII ) );
		d.write( new byte[6] );
		d.write( new byte[] { 9, 9, 9 } );

		DataReader reader = new DataReader( new ByteSink( bytes.toByteArray(), false ) );
		PathProcessor records = new PathProcessor( reader );
		assertTrue( records.pendingMove );
		// Record 2 has no next offset, so its length runs to the end of the 125-byte image: 125 -
		// 122 = 3.
		assertEquals( 3, records.getRecordLength( reader, 2 ) );
		assertArrayEquals( new byte[] { 1, 2, 3, 4 }, records.readRecordBytes( reader, 0 ) );
		// 1 is the index of the record that begins with the second eight-byte tag.
		assertEquals( 1, records.findMatchingRecord( reader ) );
		// The first two bytes of record 2, read big-endian, give 0x0909.
		assertEquals( 0x0909, records.readRecord( reader, 2 ).readShort() );
		// A three-record table has only the indices 0 to 2.
		assertFalse( records.isValidIndex( 3 ) );
	}

	@Test
	public void rsaWithAndWithoutCrtAgree()
	{
		BigInteger p = BigInteger.valueOf( 61 ), q = BigInteger.valueOf( 53 );
		// n = 61 × 53 = 3233. Since 17 × 2753 = 46801 = 60 × 780 + 1 and lcm(60, 52) = 780, d
		// undoes e.
		BigInteger n = p.multiply( q ), e = BigInteger.valueOf( 17 ), d = BigInteger.valueOf( 2753 );
		RsaCrtKey priv = new RsaCrtKey();
		priv.modulus = n;
		priv.exponent = d;
		priv.p = p;
		priv.q = q;
		// dP = 2753 mod 60 = 53 and dQ = 2753 mod 52 = 49; qInv is the inverse of 53 modulo 61.
		priv.dP = d.mod( p.subtract( BigInteger.ONE ) );
		priv.dQ = d.mod( q.subtract( BigInteger.ONE ) );
		priv.qInv = q.modInverse( p );
		RsaKey pub = new RsaKey();
		pub.modulus = n;
		pub.exponent = e;

		PathProcessor rsa = new PathProcessor();
		rsa.state = pub;
		// With the public key as state, crtModPow gives 65^17 mod 3233 = 2790. With the CRT key it
		// must map 2790 back to 65, so the two paths agree.
		BigInteger cipher = rsa.crtModPow( BigInteger.valueOf( 65 ) );
		assertEquals( BigInteger.valueOf( 2790 ), cipher );
		rsa.state = priv;
		assertEquals( BigInteger.valueOf( 65 ), rsa.crtModPow( cipher ) );
		assertEquals( 1, rsa.getEncodedLength() );
		// The modulus 3233 takes 12 bits, which fit in two octets.
		assertEquals( 2, rsa.getOctetLength() );
	}

	/**
	 * Builds a Group whose top and left are given and marked set, while bottom and right stay
	 * unset.
	 */
	private static Group group( double top, double left )
	{
		Group g = new Group();
		g.top.value = top;
		g.top.set = true;
		g.left.value = left;
		g.left.set = true;
		return g;
	}

	@Test
	public void singleChildTakesLayerEdgesAndMovesUp()
	{
		// The false flag lets optimize merge layers. The empty outer Group is pushed first so the
		// inner layer has a parent to move its child into.
		PathProcessor layers = new PathProcessor( false );
		layers.pushLayer( new Group() );
		layers.pushLayer( group( 30, 12 ) );
		Element child = new Element();
		layers.appendToTop( child, new Group() );
		layers.optimize();

		// The only child takes the inner layer's top 30 and left 12. Bottom was never given, so it
		// stays unset.
		assertEquals( 30, child.getFormat().getEdges().getTop().value, 0 );
		assertEquals( 12, child.getFormat().getEdges().getLeft().value, 0 );
		assertFalse( child.getFormat().getEdges().getBottom().set );
		// After optimize the top of the stack is the outer layer, and the child sits directly in
		// it as element 0.
		Layer outer = (Layer) ( (java.util.Stack) layers.state ).peek();
		assertSame( child, outer.getElement( 0 ) );

		// with the flag set, layers are popped unchanged
		PathProcessor kept = new PathProcessor( true );
		kept.pushLayer( group( 30, 12 ) );
		Element other = new Element();
		kept.appendToTop( other, new Group() );
		kept.optimize();
		// The child's top stays unset, so no layer edge was copied onto it.
		assertFalse( other.getFormat().getEdges().getTop().set );
	}

	@Test
	public void layerEdgeReplacesAPercentageWithALength()
	{
		PathProcessor layers = new PathProcessor( false );
		layers.pushLayer( group( 5, 7 ) );
		Element a = new Element(), b = new Element();
		a.nextSibling = b;
		// a's left starts as 50 percent, and both children carry groups whose left is 0.
		a.getFormat().getEdges().getLeft().setValue( 50, true );
		layers.appendToTop( a, group( 10, 0 ) );
		layers.appendToTop( b, group( 10, 0 ) );
		layers.optimize();
		// After optimize a's left is the layer's 7 as a length, with the percent mark cleared.
		assertEquals( 7, a.getFormat().getEdges().getLeft().value, 0 );
		assertFalse( a.getFormat().getEdges().getLeft().percent );
	}

	@Test
	public void siblingsSpanTheRangeOfTheLayer()
	{
		PathProcessor layers = new PathProcessor( false );
		layers.pushLayer( group( 5, 7 ) );
		Element a = new Element(), b = new Element();
		a.nextSibling = b;
		Group ga = group( 10, 0 ), gb = group( 10, 0 );
		// Both groups give top 10 and a bottom value of 40 without marking bottom as set.
		ga.bottom.value = 40;
		gb.bottom.value = 40;
		layers.appendToTop( a, ga );
		layers.appendToTop( b, gb );
		layers.optimize();
		for( Element e : new Element[] { a, b } )
		{
			// Each linked sibling ends with top 10, bottom 40 and the layer's left 7, so the
			// siblings share one range.
			assertEquals( 10, e.getFormat().getEdges().getTop().value, 0 );
			assertEquals( 40, e.getFormat().getEdges().getBottom().value, 0 );
			assertEquals( 7, e.getFormat().getEdges().getLeft().value, 0 );
		}
		// children that are not consecutive siblings stay as they are
		PathProcessor gap = new PathProcessor( false );
		gap.pushLayer( group( 5, 7 ) );
		Element c = new Element(), e = new Element();
		// c and e have no nextSibling link, and the groups ga and gb are reused from above.
		gap.appendToTop( c, ga );
		gap.appendToTop( e, gb );
		gap.optimize();
		// c's left never picks up the layer's 7.
		assertFalse( c.getFormat().getEdges().getLeft().set );
	}
}
