package chart.xml;

// Runs of a title drawn in another style: how many, and the style they take.
public class TitleOverride
{
	public int count;
	public OverrideSource source = new OverrideSource();
}
