package chart.xml;

// Lays out the runs of text (element nodes) of a paragraph row.
public class SpanLayoutPass extends RowLayoutPass
{
	@Override
	public boolean handles(LayoutBox child)
	{
		return child instanceof ElementNode;
	}
}
