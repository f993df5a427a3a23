package chart.xml;

// Border style, width, colour and spacing.
public final class BorderPropertyHandler extends PropertyHandler
{
	public BorderPropertyHandler(RtfReader reader)
	{
		super(reader, "\\brdrnone", "\\brdrs", "\\brdrdb", "\\brdrdot", "\\brdrw", "\\brdrcf", "\\brsp");
	}
}
