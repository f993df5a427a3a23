package chart.xml;

/**
 * A text-decoration value: its line keyword.
 */
public class DecorationValue
{
	public String line;

	public DecorationValue(String line)
	{
		this.line = line;
	}
}
