package chart.xml;

// Space kept on each side of a plot cell.
public class Padding
{
	public float amount;
}
