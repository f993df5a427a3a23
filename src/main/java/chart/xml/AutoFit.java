package chart.xml;

// The size a cell format had when it was set to fit its content.
public class AutoFit
{
	public float width;
	public float height;

	public AutoFit(CellFormat format)
	{
		width = format.contentWidth();
		height = format.contentHeight();
	}
}
