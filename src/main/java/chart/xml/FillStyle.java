package chart.xml;

public class FillStyle
{
	// text rotation in degrees
	public double rotation;

	public double getRotation()
	{
		return rotation;
	}
}
