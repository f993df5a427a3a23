package chart.xml;

// Which coordinates of a VML path point are formula references ("@n", Operand.isRef) rather than numbers.
public class PointFlags
{
	public boolean relativeX;
	public boolean relativeY;

	public PointFlags(boolean relativeX, boolean relativeY)
	{
		this.relativeX = relativeX;
		this.relativeY = relativeY;
	}

	// The flags a point takes on: its coordinates are read as the given reference kinds.
	public static PointFlags of(long point, boolean relativeX, boolean relativeY)
	{
		return new PointFlags(relativeX, relativeY);
	}

	public boolean isRelativeX()
	{
		return relativeX;
	}

	public boolean isRelativeY()
	{
		return relativeY;
	}
}
