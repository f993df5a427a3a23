package chart.xml;

/**
 * A path command (kind as in Keywords.DEFAULT) repeated count times.
 */
public class PathSegment
{
	public int kind;
	public int count;

	public PathSegment(int kind, int count)
	{
		this.kind = kind;
		this.count = count;
	}

	// points all repetitions take
	public int operandCount()
	{
		return count * scale();
	}

	// points one repetition of the command takes
	public int scale()
	{
		switch (kind)
		{
		case 1:
		case 6:
		case 11:
		case 12:
			return 3;
		case 13:
		case 14:
		case 15:
		case 16:
			return 4;
		case 0:
		case 2:
		case 3:
		case 4:
		case 5:
		case 17:
		case 18:
			return 1;
		}
		return 0;
	}
}
