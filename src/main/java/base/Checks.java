package base;

import java.util.Objects;

public final class Checks
{
	// both non-null and of the very same class
	public static boolean sameType(Object a, Object b)
	{
		return a != null && b != null && a.getClass() == b.getClass();
	}

	public static boolean areEqual(Object a, Object b)
	{
		return Objects.equals(a, b);
	}
}
