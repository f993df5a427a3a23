package chart.xml;

/**
 * A rotation in space by latitude, longitude and revolution.
 */
public class Rotation
{
	public Angle latitude;
	public Angle longitude;
	public Angle revolution;
}
