package chart.xml;

// A footnote or endnote separator story (story types 12-17).
public class NoteSeparator extends StoryBase
{
	public NoteSeparator(RootNode document, int type)
	{
		super(document, type);
	}
}
