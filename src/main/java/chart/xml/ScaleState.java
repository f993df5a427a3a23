package chart.xml;

// The scale and rotation (degrees) that geometry is drawn with.
public class ScaleState
{
	public double scaleX = 1;
	public double scaleY = 1;
	public double angle;
}
