package chart.xml;

// The end of a document section; the last one closes open lists.
public class SectionEnd
{
	public boolean last;

	public boolean isLast()
	{
		return last;
	}
}
