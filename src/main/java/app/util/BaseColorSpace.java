package app.util;

/**
 * A colour space: its type code (6 gray, 10 + n for n colourants) and component count.
 */
public abstract class BaseColorSpace
{
	public int type;
	public int numComponents;

	public BaseColorSpace(int type, int numComponents)
	{
		this.type = type;
		this.numComponents = numComponents;
	}

	public abstract float[] normalize(float[] values);
}
