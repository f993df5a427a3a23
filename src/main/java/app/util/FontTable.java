package app.util;

import cff.CffHeader;
import java.util.ArrayList;

// A CFF font program: header, name, top dict, string, global subroutine and charstring INDEXes
// and the charset (null when the font uses a predefined one).
public abstract class FontTable
{
	public CffHeader header;
	public XpsBuffer nameIndex;
	public Variant topDict;
	public XpsBuffer stringIndex;
	public XpsBuffer globalSubrs;
	public XpsBuffer charStringIndex;
	public DataBuffer charset;

	public FontTable( CffHeader header, XpsBuffer nameIndex, Variant topDict, XpsBuffer stringIndex, XpsBuffer globalSubrs, XpsBuffer charStringIndex, DataBuffer charset )
	{
		this.header = header;
		this.nameIndex = nameIndex;
		this.topDict = topDict;
		this.stringIndex = stringIndex;
		this.globalSubrs = globalSubrs;
		this.charStringIndex = charStringIndex;
		this.charset = charset;
	}

	public abstract void write( ByteSink out );

	// The glyphs to keep for the given ones: the given ones and the glyphs they use.
	public abstract IndexedMap<Integer> closure( IndexedMap<Integer> glyphs );

	public abstract boolean isCidKeyed();

	// The top dict, written as an INDEX of one entry.
	public void writeTopDict( Variant out )
	{
		ArrayList<byte[]> entries = new ArrayList<>();
		entries.add( this.topDict.toBytes() );
		new XpsBuffer( entries ).writeTo( out );
	}

	// a charstring that only ends the glyph (endchar), for glyphs left out of a subset
	public static final byte[] EMPTY_CHARSTRING = { 14 };
}
