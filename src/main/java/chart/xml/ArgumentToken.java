package chart.xml;

// an argument of a format pattern; an insignificant one may be dropped in lenient parsing
public class ArgumentToken
{
	public boolean significant;

	public ArgumentToken(boolean significant)
	{
		this.significant = significant;
	}

	public boolean isSignificant()
	{
		return significant;
	}
}
