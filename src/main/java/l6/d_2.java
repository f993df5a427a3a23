package l6;

// An int range, both ends included.
public class d_2 extends b
{
	public d_2(int first, int last)
	{
		super(first, last);
	}
}
