package chart.xml;

/**
 * Writes the styles part of a word-processing document.
 */
public class StyleWriter extends app.util.StyleBuilder
{

	// As a CSS style: its properties by name.
	public void writeProperty(String name, String value)
	{
		add(name, value);
	}

	// a length in points with at most digits decimals
	public void writeLength(String name, double points, int digits)
	{
		writeProperty(name, app.util.ThreadStateHolder.formatNumber((float) points, digits) + "pt");
	}

	// As an XML styles writer: the writer its elements go to.
	public XmlWriter writer;

	// A length in twips as inches, e.g. 720 as "0.5in".
	public String toLength(int twips)
	{
		return app.util.ThreadStateHolder.formatNumber(twips / 1440f, 4) + "in";
	}

	// the export its styles are written for; warnings go to its document's callback
	public ImportContext context;

	// A property of where (a section) that is not written: ignored outright, or lost in part.
	public void reportUnsupported(int property, String where, boolean ignored, boolean lossy)
	{
		WarningHelper.warn(context.document.warningCallback, 65536, ignored ? 2 : 8, app.util.Messages.format(
				lossy ? "Property {0} of {1} is not written; its layout may change." : "Property {0} of {1} is not supported and is ignored.",
				property, where));
	}
}
