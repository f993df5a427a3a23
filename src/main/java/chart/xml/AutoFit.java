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

	// off while the text is set to keep its size
	public boolean enabled = true;

	public boolean isEnabled()
	{
		return enabled;
	}
}
