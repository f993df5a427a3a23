package androidx.appcompat.view;

// Outlined string join.
public final class a
{
	public static String a(String s1, String s2)
	{
		return s1 + s2;
	}
}
