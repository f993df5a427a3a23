package chart.xml;

// A character that stands for something (a tab, a line break, a note mark) with its formatting.
public final class CharNode extends DocumentNode
{
	public char ch;
	public AttributeMap format;

	public CharNode(RootNode root, char ch, AttributeMap format)
	{
		super(root);
		this.ch = ch;
		this.format = format;
	}

	@Override
	public int getNodeType()
	{
		return 26;
	}

	public String getText()
	{
		return String.valueOf(ch);
	}
}
