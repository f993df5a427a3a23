package chart.xml;

// A tab stop: its position in points, its kind (4: a bar) and its leader; keyed by position.
public class StopEntry
{
	public int key;
	public double position;
	public int kind;
	public int leader;

	public StopEntry(double position, int kind, int leader)
	{
		this.position = position;
		this.kind = kind;
		this.leader = leader;
		key = (int) Math.round(position * 1000);
	}

	public double getPosition()
	{
		return position;
	}
}
