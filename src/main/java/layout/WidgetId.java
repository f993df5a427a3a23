package layout;

// A widget's id in four parts.
public class WidgetId
{
	public int first;
	public int second;
	public int third;
	public int fourth;

	public WidgetId(int first, int second, int third, int fourth)
	{
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
	}
}
