package support;

public final class Util
{
	public static int compare(int a, int b)
	{
		return Integer.compare(a, b);
	}
}
