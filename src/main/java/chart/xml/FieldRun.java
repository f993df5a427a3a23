package chart.xml;

// A field in a part's text, at a position (its index among the part's merge fields).
public class FieldRun
{
	public DocumentPart part;
	public int position;

	public DocumentPart getPart()
	{
		return part;
	}
}
