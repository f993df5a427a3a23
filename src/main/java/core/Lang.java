package core;

public final class Lang
{
	public static boolean referenceEquals(Object a, Object b)
	{
		return a == b;
	}
}
