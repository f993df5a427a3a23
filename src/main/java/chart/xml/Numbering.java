package chart.xml;

// The numbering of a chart document, made on first use (Document.getNumbering).
public class Numbering implements Cloneable
{
	public Numbering copy()
	{
		try
		{
			Numbering copy = (Numbering) clone();
			copy.formats = formats.clone();
			copy.counts = counts.clone();
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	// As a paragraph list's numbering: the level of the item drawn, each level's label format (%1..%9
	// stand for the levels' counts) and the counts so far.
	public int level;
	public String[] formats = new String[9];
	public int[] counts = new int[9];

	// Counts the item drawn: its level counts up and the deeper levels start again.
	public void refresh()
	{
		counts[level]++;
		for (int deeper = level + 1; deeper < counts.length; deeper++)
			counts[deeper] = 0;
	}
}
