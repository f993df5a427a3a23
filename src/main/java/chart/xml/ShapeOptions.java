package chart.xml;

public class ShapeOptions
{
	// whether the shape's own format overrides its style
	public boolean override;

	public void setOverride(boolean override)
	{
		this.override = override;
	}
}
