package chart.xml;

// A preset shadow: preset number, colour, direction and distance (size).
public class PartSpec
{
	public int preset;
	public ColorFill color;
	public Angle angle;
	public double size;
}
