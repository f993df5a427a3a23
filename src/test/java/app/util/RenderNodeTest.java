/*
 * RenderNode.render handles embedded pictures. An EMF metafile is decoded once into a
 * MetafileCache and drawn through a TypeCodeMapper as a group with a transform and clip, and
 * margins crop it. Raster data comes back as the same node, and other data becomes an empty node.
 * Recorder captures every group the node starts.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import core.Lang;
import deviceid.TypeCodeMapper;
import geometry.PointMath;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import sizing.SizeMath;

public class RenderNodeTest
{
	// EMF header with a 1 inch square frame
	private static byte[] emf()
	{
		// A little-endian EMF header: record type 1, size 88, frame right and bottom of 2540
		// hundredths of a millimetre, and the EMF signature at offset 40.
		ByteBuffer b = ByteBuffer.allocate( 88 ).order( ByteOrder.LITTLE_ENDIAN );
		b.putInt( 0, 1 ).putInt( 4, 88 ).putInt( 32, 2540 ).putInt( 36, 2540 ).putInt( 40, 0x464D4520 );
		return b.array();
	}

	static class Recorder extends TypeCodeMapper
	{
		final List<PartList> groups = new ArrayList<>();

		Recorder()
		{
			super( 0 );
		}

		@Override
		public void startGroup( PartList group )
		{
			groups.add( group );
		}
	}

	@Test
	public void metafileIsDecodedOnceAndPlacedOnTheNode()
	{
		RenderNode node = new RenderNode( PointMath.pack( 10, 20 ), SizeMath.pack( 100, 50 ), emf() );
		MetafileCache cache = new MetafileCache();
		Recorder seen = new Recorder();
		// Metafile nodes draw through the recorder and return null; the second call reuses the
		// cache entry.
		assertNull( node.render( seen, cache, null ) );
		assertNull( node.render( seen, cache, null ) );

		ArrayList<?> entries = (ArrayList<?>) cache.entries.get( new ByteKey( emf() ) );
		// Two renders left one cache entry, keyed by the one-inch frame as 72 by 72 points.
		assertEquals( 1, entries.size() );
		assertEquals( SizeMath.pack( 72, 72 ), ( (MetafileCache.Entry) entries.get( 0 ) ).key );
		PartList sink = seen.groups.get( 0 );
		// The node is at (10, 20) with size 100 by 50, and picture point (1000, 1000) lands at (10
		// + 100, 20 + 50).
		Point far = sink.transform.transform( new Point( 1000, 1000 ) );
		assertEquals( 110f, far.x, 1e-4f );
		assertEquals( 70f, far.y, 1e-4f );
		// the cached tree itself is not changed by placing it
		assertNotSame( ( (MetafileCache.Entry) entries.get( 0 ) ).parts, seen.groups.get( 1 ) );

		// with canvas scaling, each target resolution gets its own entry
		cache.settings.useCanvasScale = true;
		Matrix canvas = new Matrix();
		// Scaling by 2 both ways (the negative y only flips) asks for a larger rendering than
		// before.
		canvas.scale( 2, -2, 0 );
		node.render( seen, cache, canvas );
		assertEquals( 2, entries.size() );
		// 267 by 133 is the node's 100 by 50 times 2 times 4/3, rounded.
		assertEquals( Lang.packInts( 267, 133 ), ( (MetafileCache.Entry) entries.get( 1 ) ).key );
	}

	@Test
	public void marginsCropThePicture()
	{
		Margins m = new Margins();
		m.left = 0.5;
		// A left margin of 0.5 cuts off the left half of the picture.
		RenderNode node = new RenderNode( 0, SizeMath.pack( 100, 50 ), emf(), m );
		Recorder seen = new Recorder();
		node.render( seen, new MetafileCache(), null );
		PartList sink = seen.groups.get( 0 );
		PolylineSegment clip = (PolylineSegment) sink.clip.figures.get( 0 ).segments.get( 0 );
		assertEquals( PointMath.pack( 500, 0 ), clip.points.get( 0 ) );
		// The remaining half is stretched over the full 100-point width: x 500 maps to 0 and x
		// 1000 to 100.
		assertEquals( 0f, sink.transform.transform( new Point( 500, 0 ) ).x, 1e-4f );
		assertEquals( 100f, sink.transform.transform( new Point( 1000, 0 ) ).x, 1e-4f );
	}

	@Test
	public void rasterKeptOtherDataEmptied()
	{
		RenderNode png = new RenderNode( 0, 0, new byte[] { (byte) 0x89, 'P', 'N', 'G' } );
		// Data starting with the PNG signature bytes is returned as the same node.
		assertSame( png, png.render( new Recorder(), null, null ) );
		RenderNode odd = new RenderNode( 0, 0, new byte[] { 1, 2, 3 }, new Margins() );
		// Unrecognised bytes give a new node with empty data, no matrix and length 0.
		RenderNode emptied = odd.render( new Recorder(), null, null );
		assertNotSame( odd, emptied );
		assertArrayEquals( new byte[0], emptied.data );
		assertNull( emptied.matrix );
		assertEquals( 0, emptied.getLength() );
	}
}
