package chart.xml;

// Borders a table or style gives the sides its cells leave unset.
public class BorderDefaults
{
	public BorderSet borders = new BorderSet();

	public BorderSet getBorders()
	{
		return borders;
	}
}
