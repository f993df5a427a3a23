package chart.xml;

// A foot or end note and its text.
public class NotePart implements DocumentPart
{
	public TextBody body = new TextBody();

	@Override
	public void accept(FieldVisitor visitor)
	{
		visitor.visit(body);
	}
}
