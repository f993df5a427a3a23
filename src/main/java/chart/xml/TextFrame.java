package chart.xml;

// A shape's text box: how text fits (2 resizes the shape to the text).
public class TextFrame implements DocumentPart
{
	public int fitMode;

	public int getFitMode()
	{
		return fitMode;
	}

	// its text and the drawing frame it is laid out in
	public TextBody body = new TextBody();
	public Frame frame = new Frame();

	public Frame getLayout()
	{
		return frame;
	}

	@Override
	public void accept(FieldVisitor visitor)
	{
		visitor.visit(body);
	}
}
