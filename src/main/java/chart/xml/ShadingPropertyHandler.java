package chart.xml;

// Shading percentage and its pattern and fill colours.
public final class ShadingPropertyHandler extends PropertyHandler
{
	public ShadingPropertyHandler(RtfReader reader)
	{
		super(reader, "\\shading", "\\cbpat", "\\cfpat", "\\chshdng", "\\chcbpat", "\\chcfpat");
	}
}
