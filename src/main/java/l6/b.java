package l6;

// An int progression from a to b.
public class b
{
	public final int a;
	public final int b;

	public b(int first, int last)
	{
		a = first;
		b = last;
	}

	@Override
	public String toString()
	{
		return a + ".." + b;
	}
}
