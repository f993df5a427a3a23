package chart.xml;

// A drop shadow: colour, blur radius, and the offset by distance along direction.
public class ShadowEffect
{
	public ColorFill color;
	public double blurRadius;
	public double distance;
	public Angle direction;
}
