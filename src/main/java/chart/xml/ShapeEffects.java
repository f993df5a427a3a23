package chart.xml;

// Whether a shape's effects are drawn.
public class ShapeEffects
{
	public boolean enabled = true;

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}
}
