package chart.xml;

// A tab in a line, drawn as its leader characters.
public class ContainerElement extends SpecialRunBox
{
	public ContainerElement(ElementNode tab)
	{
		super(tab, null);
	}
}
