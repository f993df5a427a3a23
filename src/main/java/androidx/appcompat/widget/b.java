package androidx.appcompat.widget;

// outlined helper: the sum of four ints (wraps like int addition)
public final class b
{
	public static int a(int a, int b, int c, int d)
	{
		return a + b + c + d;
	}
}
