package chart.xml;

// Lays out the lines of a paragraph row.
public class LineLayoutPass extends RowLayoutPass
{
	@Override
	public boolean handles(LayoutBox child)
	{
		return child instanceof ParagraphLayout;
	}
}
