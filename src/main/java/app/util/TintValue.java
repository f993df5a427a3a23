package app.util;

// A tint: the fraction of the base colour, 1 for the colour itself.
public final class TintValue
{
	public final double tint;

	public TintValue( double tint )
	{
		this.tint = tint;
	}
}
