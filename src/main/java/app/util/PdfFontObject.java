/*
 * Writes one of three PDF objects, chosen by the final kind field that each constructor sets: a
 * font descriptor with metrics, flags, bounding box and font file (0), a binary cross-reference
 * stream (1), or a CID font dictionary with a width array (2). What source and related hold
 * depends on kind, and writeObject, visit, getSubtype and writeFontDescriptor cast them to match.
 * Calling code meant for another kind therefore fails with a ClassCastException. Only kind 2
 * passes a visitor on to its related object.
 */
package app.util;

import pdf.XrefSource;

/**
 * Implements the PDF objects that describe an embedded font: the font descriptor (kind 0),
 * the cross-reference stream (kind 1) and the CID font (kind 2).
 */
public class PdfFontObject extends PdfObject
{
	/**
	 * Specifies which kind of object is written.
	 */
	public final int kind;
	/**
	 * Specifies the object that supplies the data.
	 */
	public Object source;
	/**
	 * Specifies the related object written with this one.
	 */
	public Object related;

	/**
	 * Initializes a new instance of the PdfFontObject class for a CID font.
	 * @param fontInfo Specifies the font object.
	 */
	public PdfFontObject( PdfContext context, FontInfo fontInfo )
	{
		super( context );
		this.kind = 2;
		this.source = fontInfo;
		this.related = new XrefTable( context, fontInfo, fontInfo.fontRef, fontInfo.subset );
	}

	@Override
	public final void writeObject( ObjectWriter buffer )
	{
		// Each constructor sets kind to 0, 1 or 2, so the default branch is reached only for the
		// CID font.
		switch( this.kind )
		{
			case 0:
				buffer.printLine( "<<" );
				this.writeFontDescriptor( buffer );
				buffer.printLine( ">>" );
				return;
			case 1:
			{
				// The raw entries are built first because their length picks the filter. Nested
				// finally blocks release both sinks even if encoding or writing throws.
				LeByteSink data = this.buildXrefData();
				try
				{
					LeByteSink encoded = new LeByteSink( 0 );
					try
					{
						StreamFilter filter = this.selectFilter( data.length() );
						filter.encode( data, encoded, null );
						buffer.printLine( "<<" );
						buffer.writeEntry( "/Type", "/XRef" );
						// These widths match buildXrefData, which writes 1 type byte, 4 offset
						// bytes and 2 generation bytes, so each entry takes exactly 7 bytes.
						buffer.writeEntry( "/W", "[1 4 2]" );
						( (XrefWriter)this.related ).writeTrailer( buffer );
						filter.writeFilterEntry( buffer );
						// The length is taken from the encoded sink, because the encoded bytes,
						// not the raw ones, are what go between stream and endstream.
						buffer.writeIntEntry( "/Length", (int)encoded.length() );
						buffer.printLine( ">>" );
						buffer.printLine( "stream" );
						buffer.printLine( "\r\n" );
						buffer.printBytes( encoded.getBuffer(), (int)encoded.length() );
						buffer.printLine( "\r\n" );
						buffer.printLine( "endstream" );
					}
					finally
					{
						encoded.release();
					}
				}
				finally
				{
					data.release();
				}
				return;
			}
			default:
			{
				buffer.printLine( "<<" );
				buffer.writeEntry( "/Type", "/Font" );
				buffer.writeEntry( "/Subtype", this.getSubtype() );
				buffer.writeNameEntry( "/BaseFont", ( (FontInfo)this.source ).fontName );
				buffer.writeEntry( "/CIDToGIDMap", "/Identity" );
				buffer.writeEntry( "/FontDescriptor", ( (PdfFontObject)this.related ).getReference() );
				// This default width is why the loop below leaves every glyph of width 1000 out of
				// /W.
				buffer.writeIntEntry( "/DW", 1000 );
				FontInfo font = (FontInfo)this.source;
				StringBuilder builder = new StringBuilder();
				builder.append( "[" );
				IndexedMap<?> glyphs = font.subset.getUsedGlyphs();
				IntList widths = new IntList();
				// Consecutive glyphs are grouped into one width run only for large glyph sets.
				boolean compact = glyphs.size > 4000;
				// runStart is the first glyph of the open run, and lastGlyph is the last glyph
				// added to it.
				int runStart = 0;
				int lastGlyph = 0;
				for( int index = 0; index < glyphs.size; index++ )
				{
					int glyph = glyphs.keyAt( index );
					int glyphIndex = (Integer)glyphs.valueAt( index );
					int width = font.toPdfUnits( font.subset.tables.font.glyphMap.glyphsById.get( glyphIndex ).advanceWidth );
					if( width != 1000 )
					{
						// Short-circuit evaluation increments lastGlyph only when a run is open in
						// compact mode. For example, glyphs 5, 6 and 8 at width 500 give a run 5
						// holding 500 500; at 8, lastGlyph becomes 7, which does not match, so 8
						// starts a new run. Without compact mode, every glyph starts its own run.
						if( compact && widths.size > 0 && glyph == ++lastGlyph )
						{
							widths.add( width );
							lastGlyph = glyph;
						}
						else
						{
							FontInfo.appendWidths( widths, runStart, builder );
							widths.clear();
							widths.add( width );
							runStart = glyph;
							lastGlyph = runStart;
						}
					}
				}
				// Flushes the run still open when the loop ends.
				FontInfo.appendWidths( widths, runStart, builder );
				buffer.writeEntry( "/W", builder.append( "]" ).toString() );
				buffer.printLine( "/CIDSystemInfo " );
				buffer.printLine( "<<" );
				buffer.writeStringEntry( "/Ordering", "Identity" );
				buffer.writeStringEntry( "/Registry", "Adobe" );
				buffer.writeIntEntry( "/Supplement", 0 );
				buffer.printLine( ">>" );
				buffer.printLine( ">>" );
				return;
			}
		}
	}

	@Override
	public void visit( PdfVisitor visitor )
	{
		switch( this.kind )
		{
			case 2:
				( (PdfFontObject)this.related ).accept( visitor );
				return;
			default:
				return;
		}
	}

	/**
	 * Gets the subtype of the font.
	 */
	public String getSubtype()
	{
		// CFF outlines give /CIDFontType0; any other font is written as /CIDFontType2.
		if( ( (FontMetrics)( (FontInfo)this.source ).fontRef.font ).hasCffOutlines )
			return "/CIDFontType0";
		else
			return "/CIDFontType2";
	}

	/**
	 * Writes the entries of the font descriptor.
	 */
	public void writeFontDescriptor( ObjectWriter buffer )
	{
		buffer.writeEntry( "/Type", "/FontDescriptor" );
		buffer.writeNameEntry( "/FontName", ( (FontDescriptorSource)this.source ).fontName );
		buffer.writeIntEntry( "/StemV", 80 );
		FontDescriptorSource descriptor = (FontDescriptorSource)this.source;
		// The descender is negated before it is written.
		buffer.writeIntEntry( "/Descent", -descriptor.toPdfUnits( ( (FontMetrics)descriptor.fontRef.font ).descender ) );
		buffer.writeIntEntry( "/Ascent", descriptor.toPdfUnits( ( (FontMetrics)descriptor.fontRef.font ).ascender ) );
		buffer.writeIntEntry( "/CapHeight", descriptor.toPdfUnits( ( (FontMetrics)descriptor.fontRef.font ).capHeight ) );
		int styleFlags = ( (FontMetrics)descriptor.fontRef.font ).styleFlags;
		// Italic (64), Nonsymbolic (32) and ForceBold (262144) descriptor flags.
		buffer.writeIntEntry( "/Flags", ( ( styleFlags & 2 ) != 0 ? 64 : 0 ) | 0x20 | ( ( styleFlags & 1 ) != 0 ? 262144 : 0 ) );
		buffer.writeFloatEntry( "/ItalicAngle", ( (FontMetrics)descriptor.fontRef.font ).italicAngle );
		FontMetrics metrics = (FontMetrics)descriptor.fontRef.font;
		// The box is written as left, bottom, right and top, where right and top are found by
		// adding the converted width and height to left and bottom.
		float left = descriptor.toPdfUnits( metrics.xMin );
		float bottom = descriptor.toPdfUnits( metrics.yMin );
		float width = descriptor.toPdfUnits( metrics.xMax - metrics.xMin );
		float height = descriptor.toPdfUnits( metrics.yMax - metrics.yMin );
		buffer.printLine( "/FontBBox" );
		buffer.printLine( " " );
		buffer.printLine( "[" );
		buffer.printNumber( left );
		buffer.printLine( " " );
		buffer.printNumber( bottom );
		buffer.printLine( " " );
		buffer.printNumber( left + width );
		buffer.printLine( " " );
		buffer.printNumber( bottom + height );
		buffer.printLine( "]" );
		( (FontProgram)this.related ).writeFontFile( buffer );
	}

	/**
	 * Selects the filter used to encode a stream of the given size.
	 */
	public StreamFilter selectFilter( long size )
	{
		// Data under 200 bytes is always written raw, and larger data is compressed only when the
		// compression option is 3.
		if( size < 200L )
			return new RawStreamFilter();
		if( this.context.options.compression == 3 )
			return new CompressedStreamFilter();
		return new RawStreamFilter();
	}

	/**
	 * Builds the binary cross-reference data (1-byte type, 4-byte offset, 2-byte generation).
	 */
	public LeByteSink buildXrefData()
	{
		LeByteSink data = new LeByteSink( 0 );
		byte[] bytes = new byte[16];
		// Entries are written in the map's index order, with no separators between them.
		for( int index = 0; index < ( (IndexedMap<?>)( (XrefSource)this.source ).entries ).size; index++ )
		{
			XrefEntry entry = (XrefEntry)( (IndexedMap<?>)( (XrefSource)this.source ).entries ).valueAt( index );
			bytes[0] = (byte)entry.type;
			( (ByteSink)data ).write( bytes, 0, 1 );
			// Reversing the bytes and then writing the low byte first puts the offset in
			// big-endian order: 0x1234 is written as 00 00 12 34.
			int offset = Integer.reverseBytes( entry.offset );
			bytes[0] = (byte)offset;
			bytes[1] = (byte)( offset >>> 8 );
			bytes[2] = (byte)( offset >>> 16 );
			bytes[3] = (byte)( offset >>> 24 );
			( (ByteSink)data ).write( bytes, 0, 4 );
			// The short cast keeps only the low 16 bits of the generation, which is written
			// big-endian the same way, so 1 becomes 00 01.
			short generation = Short.reverseBytes( (short)entry.generation );
			bytes[0] = (byte)generation;
			bytes[1] = (byte)( generation >>> 8 );
			( (ByteSink)data ).write( bytes, 0, 2 );
		}
		return data;
	}

	/**
	 * Initializes a new instance of the PdfFontObject class for a font descriptor.
	 */
	public PdfFontObject( PdfContext context, FontDescriptorSource fontInfo, FontProgram program )
	{
		super( context );
		this.kind = 0;
		this.source = fontInfo;
		this.related = program;
	}

	/**
	 * Initializes a new instance of the PdfFontObject class for a cross-reference stream.
	 */
	public PdfFontObject( PdfContext context, XrefSource source, XrefWriter writer )
	{
		super( context );
		this.kind = 1;
		this.source = source;
		this.related = writer;
	}

}
