package chart.xml;

// The compatibility level a document is laid out for.
public class DocumentProfile
{
	public int level;

	public int getLevel()
	{
		return level;
	}
}
