package androidx.core.content.res;

// outlined helper: (p - q) / r + s
public final class a
{
	public static float a( float p, float q, float r, float s )
	{
		return ( p - q ) / r + s;
	}
}
