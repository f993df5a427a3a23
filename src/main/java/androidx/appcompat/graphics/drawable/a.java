package androidx.appcompat.graphics.drawable;

public final class a
{
	// sum plus one advance and its letter spacing
	public static float a(float spacing, float size, float advance, float sum)
	{
		return spacing * size + advance + sum;
	}
}
