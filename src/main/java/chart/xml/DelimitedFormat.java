package chart.xml;

/**
 * A numbering format whose levels are joined by a delimiter.
 */
public class DelimitedFormat
{
	public NumberingScheme scheme;
	public char delimiter;
	public int start;

	public DelimitedFormat(NumberingScheme scheme, char delimiter, int start)
	{
		this.scheme = scheme;
		this.delimiter = delimiter;
		this.start = start;
	}
}
