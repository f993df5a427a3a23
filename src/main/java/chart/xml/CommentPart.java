package chart.xml;

// A comment and its text.
public class CommentPart implements DocumentPart
{
	public TextBody body = new TextBody();

	@Override
	public void accept(FieldVisitor visitor)
	{
		visitor.visit(body);
	}
}
