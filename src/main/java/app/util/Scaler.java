package app.util;

public class Scaler
{
	// Scales the parts by factor about the origin, after their own transform when outer, else before it.
	public void scale(PartList parts, float factor, boolean outer)
	{
		if (parts.transform == null)
			parts.transform = new Matrix();
		parts.transform.scale(factor, factor, outer ? 1 : 0);
	}
}
