package chart.xml;

// A list item's number as a text element.
public class NumberText extends ElementNode
{
	public NumberText(String text)
	{
		rawText = text;
	}

	// the number's width in its font, thousandths of a point
	public int getTotalWidth()
	{
		return Math.round(format.getMeasurer().measureWidth(rawText) * 1000);
	}
}
