package app.util;

import emfplus.EmfPlusContext;

// Reads the brush of a fill record: an ARGB colour when flag bit 0 is set, else a brush object id.
public class BrushReader
{
	public EmfPlusContext context;
	public CellValue brush;

	public BrushReader( EmfPlusContext context )
	{
		this.context = context;
	}

	public void read()
	{
		EmfPlusReader reader = (EmfPlusReader) context.reader;
		if( ( (EmfPlusRecordHeader) context.header ).flags.isBitSet( 0 ) )
			brush = new BorderStyle( reader.readColor() );
		else
			brush = (CellValue) ( (ObjectList) ( (ObjectTable) context.objects ).brushes ).get( reader.readInt() );
	}

	public CellValue getBrush()
	{
		return brush;
	}
}
