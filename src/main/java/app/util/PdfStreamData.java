package app.util;

/**
 * A parsed stream: its dictionary and its bytes.
 */
public class PdfStreamData {
	public PdfStreamData dictionary;
	public ByteData data;

	public PdfStreamData getDictionary() {
		return dictionary;
	}

	public ByteData getData() {
		return data;
	}
}
