package app.util;

// What the objects of one PDF document share.
public final class PdfContext
{
	public PdfOptions options = new PdfOptions();
}
