package chart.xml;

/**
 * The document drawing shapes belong to; warnings go to its callback.
 */
public class DrawingDocument
{
	public WarningCallback warningCallback;

	public DocumentSettings settings = new DocumentSettings();
}
