package app.util;

public class XrefWriter {
	public Density density;
	// The document's object count, catalog and info dictionary, for the trailer.
	public int size;
	public PdfObject root;
	public PdfObject info;

	public void writeTrailer(ObjectWriter buffer) {
		buffer.writeIntEntry("/Size", size);
		buffer.writeEntry("/Root", root.getReference());
		if (info != null)
			buffer.writeEntry("/Info", info.getReference());
	}
}
