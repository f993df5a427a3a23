package chart.xml;

// A page header and its text.
public class HeaderPart implements DocumentPart
{
	public TextBody body = new TextBody();

	@Override
	public void accept(FieldVisitor visitor)
	{
		visitor.visit(body);
	}
}
