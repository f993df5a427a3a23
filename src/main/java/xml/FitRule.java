package xml;

// A rule that fits text to its box: what it changes (kind), in which unit, a tag and flag bits.
public class FitRule
{
	public int kind;
	public int unit;
	public String tag;
	public int flags;
}
