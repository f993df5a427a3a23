package chart.xml;

// A page footer and its text.
public class FooterPart implements DocumentPart
{
	public TextBody body = new TextBody();

	@Override
	public void accept(FieldVisitor visitor)
	{
		visitor.visit(body);
	}
}
