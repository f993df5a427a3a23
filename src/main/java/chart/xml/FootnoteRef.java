package chart.xml;

// A note reference in a line; continued: the reference of a note carried on from an earlier page.
public class FootnoteRef extends ShapeElement
{
	public boolean continued;

	public FootnoteRef(ReferenceElement element)
	{
		super(element, null);
	}

	public boolean isContinued()
	{
		return continued;
	}
}
