package androidx.appcompat.graphics.drawable;

// outlined helper: (p - q) * r + s, a step of r from q towards p
public final class b
{
	public static float a(float p, float q, float r, float s)
	{
		return (p - q) * r + s;
	}
}
