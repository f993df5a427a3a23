package chart.xml;

/**
 * What shapes are imported with, and styles written for: the options and the target document.
 */
public class ImportContext
{
	public ImportOptions options = new ImportOptions();
	public DrawingDocument document;
}
