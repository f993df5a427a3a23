package app.util;

// PDF output settings; compression 3 deflates streams.
public final class PdfOptions
{
	public int compression;
}
