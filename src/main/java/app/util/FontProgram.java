package app.util;

// The embedded font file, a stream object holding the font's bytes.
public final class FontProgram extends PdfObject
{
	public FontRef fontRef;

	public FontProgram(PdfContext context, FontRef fontRef)
	{
		super(context);
		this.fontRef = fontRef;
	}

	// The descriptor's entry for this file: CFF outlines go in FontFile3, TrueType in FontFile2.
	public void writeFontFile(ObjectWriter buffer)
	{
		buffer.writeEntry(((FontMetrics)this.fontRef.font).hasCffOutlines ? "/FontFile3" : "/FontFile2", getReference());
	}

	@Override
	public void writeObject(ObjectWriter buffer)
	{
		byte[] data = this.fontRef.data;
		buffer.printLine("<<");
		if (((FontMetrics)this.fontRef.font).hasCffOutlines)
			buffer.writeEntry("/Subtype", "/OpenType");
		else
			buffer.writeIntEntry("/Length1", data.length);
		buffer.writeIntEntry("/Length", data.length);
		buffer.printLine(">>");
		buffer.printLine("stream\r\n");
		buffer.printBytes(data, data.length);
		buffer.printLine("\r\nendstream");
	}
}
