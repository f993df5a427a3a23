package chart.xml;

// Display density: converts layout points to device pixels.
public class Dimensions
{
	public static Dimensions current = new Dimensions();

	public float density = 1f;

	public int toDp(double points)
	{
		return (int) Math.round(points * density);
	}
}
