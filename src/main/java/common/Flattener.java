package common;

// Settings for flattening curves into lines: the largest distance allowed from the curve.
public class Flattener
{
	public double tolerance;
}
