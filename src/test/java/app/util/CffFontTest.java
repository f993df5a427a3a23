/*
 * Checks CFF INDEX encoding and two font classes built on it. index writes entries through
 * XpsBuffer.writeTo, reader wraps bytes for reading, cat joins byte arrays, and header and buffer
 * make the pieces a font constructor needs. The CID test lays a font out by hand, computing each
 * offset from the sizes of what comes before it, then checks that CffFont finds its FDSelect and
 * local subroutines and that its written copy reads back the same. The seac test checks that
 * CffGlyphClosure.closure adds the glyphs a seac names without changing its input, and that write
 * keeps the charset, CharStrings and private subroutines.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cff.CffHeader;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.junit.Test;

public class CffFontTest
{
	static byte[] index( byte[]... entries )
	{
		ByteSink sink = new ByteSink( 0 );
		// The sink starts empty, and toByteArray returns exactly the bytes the index wrote.
		new XpsBuffer( new ArrayList<>( Arrays.asList( entries ) ) ).writeTo( new Variant( new DataWriter( sink, 0 ) ) );
		return sink.toByteArray();
	}

	static Variant dict()
	{
		return new Variant( new HashMap() );
	}

	static FontReader reader( byte[] data )
	{
		return new FontReader( new DataReader( new ByteSink( data, false ), 0 ) );
	}

	static byte[] cat( byte[]... parts )
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for( byte[] p : parts )
			out.write( p, 0, p.length );
		return out.toByteArray();
	}

	static CffHeader header()
	{
		CffHeader header = new CffHeader();
		header.bytes = new byte[] { 1, 0, 4, 4 };
		return header;
	}

	static XpsBuffer buffer( byte[]... entries )
	{
		return new XpsBuffer( new ArrayList<>( Arrays.asList( entries ) ) );
	}

	@Test
	public void indexRoundTrip()
	{
		byte[] data = index( new byte[] { 1, 2 }, new byte[0], new byte[] { 3 } );
		// count 3, offset size 1, offsets 1 3 3 4, data
		assertArrayEquals( new byte[] { 0, 3, 1, 1, 3, 3, 4, 1, 2, 3 }, data );
		XpsBuffer read = XpsBuffer.readIndex( reader( data ) );
		assertEquals( 3, read.count );
		assertArrayEquals( new byte[] { 1, 2 }, read.getEntry( 0 ) );
		assertArrayEquals( new byte[0], read.getEntry( 1 ) );
		// size() counts the whole encoded index, including the count and offset fields.
		assertEquals( data.length, read.size() );
		// An empty index is just a two-byte count of 0.
		assertArrayEquals( new byte[] { 0, 0 }, index() );
	}

	@Test(expected = IllegalStateException.class)
	public void decreasingIndexOffsetsAreRefused()
	{
		// After count 2 and offset size 1 the offsets are 1, 3, 2; going backwards makes readIndex
		// fail.
		XpsBuffer.readIndex( reader( new byte[] { 0, 2, 1, 1, 3, 2, 9, 9 } ) );
	}

	// A CID-keyed font: FDSelect, two endchar glyphs, one font dict whose private dict has local subrs.
	@Test
	public void cidFontKeepsItsOffsetsWhenWritten()
	{
		XpsBuffer name = buffer( "F".getBytes() ), strings = buffer(), gsubrs = buffer(), charStrings = buffer( new byte[] { 14 }, new byte[] { 14 } );
		Variant top = dict();
		// 12 30 is the CFF ROS operator, which marks a CID-keyed font.
		top.setValue( 1230, 1, 0, 3 );
		top.setValue( 1230, 2, 1, 3 );
		top.setValue( 1230, 0, 2, 3 );
		// CharStrings (17), FDArray (12 36) and FDSelect (12 37) are set to 0 first so that
		// top.toBytes() can give the dict size used in the offset arithmetic below.
		top.setPrimary( 17, 0 );
		top.setPrimary( 1236, 0 );
		top.setPrimary( 1237, 0 );
		// FDSelect comes after the 4-byte header, the name index, a one-entry index holding the
		// top dict, and the strings and global subrs indexes.
		int fdSelect = 4 + name.size() + XpsBuffer.sizeOf( 1, top.toBytes().length ) + strings.size() + gsubrs.size();
		// The 3-byte FDSelect is followed by the CharStrings index and then the FDArray.
		int fdArray = fdSelect + 3 + charStrings.size();
		top.setPrimary( 17, fdSelect + 3 );
		top.setPrimary( 1236, fdArray );
		top.setPrimary( 1237, fdSelect );
		Variant priv = dict();
		// Subrs (19) is relative to the start of the private dict, so setting it to the dict's own
		// length puts the local subrs right after the dict.
		priv.setPrimary( 19, 0 );
		int privLength = priv.toBytes().length;
		priv.setPrimary( 19, privLength );
		Variant fd = dict();
		// Private (18) holds a size and an offset; the offset is computed once the size is set and
		// points just past the one-entry FDArray index.
		fd.setValue( 18, privLength, 0, 2 );
		fd.setValue( 18, 0, 1, 2 );
		fd.setValue( 18, fdArray + XpsBuffer.sizeOf( 1, fd.toBytes().length ), 1, 2 );
		// Zeros up to FDSelect, then FDSelect, CharStrings, FDArray, the private dict and its
		// one-entry subrs index, in the order the offsets above expect.
		byte[] data = cat( new byte[fdSelect], new byte[] { 0, 0, 0 }, index( new byte[] { 14 }, new byte[] { 14 } ), index( fd.toBytes() ), priv.toBytes(),
				index( new byte[] { 11 } ) );

		CffFont font = new CffFont( reader( data ), header(), name, DictCodec.parse( top.toBytes() ), strings, gsubrs, charStrings, null );
		assertTrue( font.isCidKeyed() );
		assertArrayEquals( new byte[] { 0, 0, 0 }, (byte[]) font.fdSelectTable.payload );
		assertArrayEquals( new byte[] { 11 }, font.localSubrIndexes[0].getEntry( 0 ) );

		ByteSink out = new ByteSink( 0 );
		font.write( out );
		byte[] written = out.toByteArray();
		FontReader r = reader( written );
		// Reading starts after the 4-byte header, where the name, top dict, strings and global
		// subrs indexes follow one another.
		r.seek( 4 );
		XpsBuffer name2 = XpsBuffer.readIndex( r );
		Variant top2 = DictCodec.parse( XpsBuffer.readIndex( r ).getEntry( 0 ) );
		XpsBuffer strings2 = XpsBuffer.readIndex( r ), gsubrs2 = XpsBuffer.readIndex( r );
		// CharStrings is found through the written top dict's offset, so this checks that the
		// offset points at the index.
		r.seek( top2.getCharStringsOffset() );
		XpsBuffer charStrings2 = XpsBuffer.readIndex( r );
		assertEquals( 2, charStrings2.count );
		// Building a font from the written bytes and the reread dicts must find the same FDSelect
		// and local subroutine.
		CffFont again = new CffFont( reader( written ), header(), name2, top2, strings2, gsubrs2, charStrings2, null );
		assertArrayEquals( new byte[] { 0, 0, 0 }, (byte[]) again.fdSelectTable.payload );
		assertArrayEquals( new byte[] { 11 }, again.localSubrIndexes[0].getEntry( 0 ) );
		assertArrayEquals( "F".getBytes(), name2.getEntry( 0 ) );
	}

	// Glyph 1 calls a subroutine holding "0 0 65 97" and ends with endchar: seac of 'A' and 'a'.
	@Test
	public void seacAddsBaseAndAccentGlyphs()
	{
		byte[] seac = { (byte) 139, (byte) 139, (byte) 204, (byte) 236, 11 };
		XpsBuffer charStrings = buffer( new byte[] { 14 }, new byte[] { 32, 10, 14 }, new byte[] { 14 }, new byte[] { 14 } );
		Variant priv = dict();
		priv.setPrimary( 19, 0 );
		int privLength = priv.toBytes().length;
		priv.setPrimary( 19, privLength );
		Variant top = dict();
		// Private (18) has size privLength at offset 1, matching the single leading byte in the
		// data below.
		top.setValue( 18, privLength, 0, 2 );
		top.setValue( 18, 1, 1, 2 );
		// a font read from a file has its charset and CharStrings offsets in the top dict
		top.setPrimary( 15, 0 );
		top.setPrimary( 17, 0 );
		// sids maps glyphs 0 to 3 to string IDs, and charsetBytes holds the same SIDs 200, 34 and
		// 66 after a leading 0.
		IndexedMap<Integer> sids = new IndexedMap<>();
		sids.put( 0, 0 );
		sids.put( 1, 200 );
		sids.put( 2, 34 );
		sids.put( 3, 66 );
		byte[] charsetBytes = { 0, 0, (byte) 200, 0, 34, 0, 66 };
		CffGlyphClosure font = new CffGlyphClosure( reader( cat( new byte[1], priv.toBytes(), index( seac ) ) ), header(), buffer( "F".getBytes() ), top, buffer(), buffer(),
				charStrings, new DataBuffer( charsetBytes, sids ), new EncodingTable( 0 ) );
		IndexedMap<Integer> used = new IndexedMap<>();
		used.put( 1, 1 );
		// Glyph 1's seac pulls in glyphs 2 and 3, the ones whose SIDs 34 and 66 name 'A' and 'a',
		// giving three glyphs; closure returns a new map and used keeps its one entry.
		IndexedMap<Integer> closed = font.closure( used );
		assertEquals( 3, closed.size );
		assertTrue( closed.containsKey( 2 ) && closed.containsKey( 3 ) );
		assertEquals( 1, used.size );
		assertFalse( font.isCidKeyed() );

		ByteSink out = new ByteSink( 0 );
		font.write( out );
		FontReader r = reader( out.toByteArray() );
		r.seek( 4 );
		XpsBuffer.readIndex( r );
		Variant top2 = DictCodec.parse( XpsBuffer.readIndex( r ).getEntry( 0 ) );
		// Encoding (16) is written as 0; if it were absent, getAttribute would return the -1
		// default.
		assertEquals( 0, top2.getAttribute( 16, 0, -1 ) );
		r.seek( top2.getAttribute( 15, 0, 0 ) );
		assertArrayEquals( charsetBytes, r.readBytes( charsetBytes.length ) );
		r.seek( top2.getCharStringsOffset() );
		assertEquals( 4, XpsBuffer.readIndex( r ).count );
		// Subrs is relative to the private dict, so its offset is added to the private offset.
		r.seek( top2.getPrivateOffset() );
		Variant priv2 = DictCodec.parse( r.readBytes( top2.getPrivateSize() ) );
		r.seek( top2.getPrivateOffset() + priv2.getSubrsOffset() );
		assertArrayEquals( seac, XpsBuffer.readIndex( r ).getEntry( 0 ) );

		// only Type 2 charstrings are read
		top.setPrimary( 1206, 1 );
		assertEquals( 1, font.closure( used ).size );
	}
}
