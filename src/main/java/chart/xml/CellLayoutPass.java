package chart.xml;

// Lays out the cells (container boxes) of a paragraph row.
public class CellLayoutPass extends RowLayoutPass
{
	@Override
	public boolean handles(LayoutBox child)
	{
		return child instanceof ContainerBox;
	}
}
