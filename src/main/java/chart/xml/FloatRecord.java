package chart.xml;

// A page's floating frame: its rectangle (source), its borders (cache) and whether it lies in front of the text.
public class FloatRecord
{
	public Object source;
	public Object cache;
	public boolean inFront;

	public FloatRecord(Object source, Object cache, boolean inFront)
	{
		this.source = source;
		this.cache = cache;
		this.inFront = inFront;
	}
}
