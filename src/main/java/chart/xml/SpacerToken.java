package chart.xml;

// a space put between two words of a format pattern
public class SpacerToken
{
	public final int kind;

	public SpacerToken(int kind)
	{
		this.kind = kind;
	}
}
