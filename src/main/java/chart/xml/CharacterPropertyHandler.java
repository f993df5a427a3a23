package chart.xml;

// Character formatting of the text that follows; plain clears it, ulnone ends underlining.
public final class CharacterPropertyHandler extends PropertyHandler
{
	public CharacterPropertyHandler(RtfReader reader)
	{
		super(reader, "\\plain", "\\b", "\\i", "\\ul", "\\ulnone", "\\strike", "\\fs", "\\f", "\\cf", "\\highlight",
				"\\caps", "\\super", "\\sub", "\\nosupersub");
	}

	@Override
	public AttributeMap target()
	{
		return reader.builder.charFormat;
	}

	@Override
	public void apply(int index, RtfToken c)
	{
		if (index == 0)
			reset();
		else if (index == 4)
			target().put(3, 0);
		else
			super.apply(index, c);
	}

	public void reset()
	{
		target().clear();
	}
}
