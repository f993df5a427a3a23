package common;

/**
 * A measure summed over the lines and curves of a path.
 */
public abstract class Measure
{
	public float value;

	public abstract void addLine(long from, long to);

	public abstract void addCurve(long start, long control1, long control2, long end);
}
