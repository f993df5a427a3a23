package chart.xml;

// A run of a line's text: the text of its element from start on, or given text over the element.
public class TextRunBox extends ShapeElement
{
	public TextRunBox(ElementNode element, String text)
	{
		super(element, text);
	}

	public TextRunBox(ElementNode element, int start)
	{
		super(element, element.getRawText().substring(start));
	}
}
