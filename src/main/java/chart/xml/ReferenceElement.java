package chart.xml;

// A note reference mark: the label it shows (the note's number or custom mark).
public class ReferenceElement extends ElementNode
{
	public String label;

	public String getLabel()
	{
		return label;
	}
}
