package app.util;

// How far a shadow lies from its shape.
public abstract class ShadowOffset
{
	// the offset of the shadow drawn for the shape rotated by rotation degrees
	public abstract double getDx(int rotation);

	public abstract double getDy(int rotation);
}
