package chart.xml;

// A run drawn by a special character (a symbol or a mark) rather than its text.
public class SpecialRunBox extends ShapeElement
{
	public SpecialRunBox(ElementNode element, String text)
	{
		super(element, text);
	}
}
