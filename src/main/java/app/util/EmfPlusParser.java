package app.util;

import emfplus.EmfPlusContext;

// Reads the EMF+ records of a comment: where the comment ends, whether GetDC hands drawing to
// the EMF renderer, and the record fields shared by several record types.
public class EmfPlusParser
{
	public EmfPlusContext context;
	public InputSource stream;
	public int endPosition;
	public boolean getDcActive;
	public boolean drawEnabled;
	public ObjectRecordReader objectReader;
	public BrushReader brushReader;

	public EmfPlusParser( EmfPlusContext context )
	{
		this.context = context;
		objectReader = new ObjectRecordReader( context );
		brushReader = new BrushReader( context );
	}

	private EmfPlusReader reader()
	{
		return (EmfPlusReader) context.reader;
	}

	private EmfPlusRecordHeader.Flags flags()
	{
		return ( (EmfPlusRecordHeader) context.header ).flags;
	}

	// floats, or 16-bit integers when the record is compressed
	public Rectangle readRect()
	{
		if( !flags().isCompressed() )
			return reader().readRect();
		return new Rectangle( reader().readShort(), reader().readShort(), reader().readShort(), reader().readShort() );
	}

	public Rectangle[] readRects( int count )
	{
		Rectangle[] rects = new Rectangle[count];
		for( int i = 0; i < count; i++ )
			rects[i] = readRect();
		return rects;
	}

	// 3 when flag bit 2 says the matrix applies after the world transform, else 2
	public int readMatrixOrder()
	{
		return flags().isBitSet( 2 ) ? 3 : 2;
	}

	// Brush, string format, length, layout box, UTF-16 text; the font id is in the flags.
	public void drawString()
	{
		brushReader.read();
		reader().readInt();
		int length = reader().readInt();
		Rectangle box = reader().readRect();
		if( length < 0 || length * 2L > stream.length() - stream.getPosition() )
			return;
		String text = new String( reader().readBytes( length * 2 ), java.nio.charset.StandardCharsets.UTF_16LE );
		TextDevice.draw( text, ( (ObjectList) ( (ObjectTable) context.objects ).fonts ).get( flags().getObjectId() ), box, brushReader.getBrush() );
	}

	// Brush, options, whether a matrix follows, glyph count, glyph codes, positions, matrix.
	public void drawDriverString()
	{
		brushReader.read();
		reader().readInt();
		boolean hasMatrix = reader().readInt() != 0;
		int count = reader().readInt();
		// 2 bytes of glyph and 8 of position each
		if( count < 0 || count * 10L > stream.length() - stream.getPosition() )
			return;
		char[] glyphs = new char[count];
		for( int i = 0; i < count; i++ )
			glyphs[i] = (char) reader().readShort();
		long[] positions = ( (RenderContext) context.pointReader ).readPoints( count, false, false );
		Matrix m = hasMatrix ? reader().readMatrix() : null;
		TextDevice.drawGlyphs( glyphs, positions, m, ( (ObjectList) ( (ObjectTable) context.objects ).fonts ).get( flags().getObjectId() ), brushReader.getBrush() );
	}
}
