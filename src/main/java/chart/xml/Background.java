package chart.xml;

// A page background: its fill, whether a picture is stretched over the page (else tiled), and
// whether it is shown.
public class Background
{
	public FillSpec fill = new FillSpec();
	public boolean stretched;
	public boolean visible = true;

	public FillSpec getFill()
	{
		return fill;
	}

	public boolean isStretched()
	{
		return stretched;
	}

	public boolean isVisible()
	{
		return visible;
	}
}
