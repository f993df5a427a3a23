package androidx.constraintlayout.core.widgets.analyzer;

import java.util.List;

// outlined helper: the n-th element from the end of a list (n = 1 is the last)
public final class a
{
	public static Object a(List<?> list, int n)
	{
		return list.get(list.size() - n);
	}
}
