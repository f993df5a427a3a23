package chart.xml;

// A block's formatting by property id (margins 1592-1595 left, right, top, bottom in twips).
public class HtmlStyle extends PropertyMap
{
	public int getCount()
	{
		return values.size();
	}
}
