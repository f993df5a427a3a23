package chart.xml;

import app.util.KeywordTable;

/**
 * Handles the groups of one RTF destination. This base reads over its destination: it takes no
 * text and no nested destination, and knows the special characters.
 */
public class DestinationHandler
{
	public static final KeywordTable SPECIAL = new KeywordTable("\\tab", "\\emdash", "\\endash", "\\bullet",
			"\\lquote", "\\rquote", "\\ldblquote", "\\rdblquote", "\\~", "\\_", "\\-", "\\chftn", "\\chatn",
			"\\emspace", "\\enspace");
	public static final String SPECIAL_CHARS = "\t\u2014\u2013\u2022\u2018\u2019\u201c\u201d\u00a0\u2011\u00ad\u0002\u0005\u2003\u2002";

	public RtfReader reader;
	public int kind;

	public DestinationHandler(RtfReader reader, int kind)
	{
		this.reader = reader;
		this.kind = kind;
	}

	public GroupState getState()
	{
		return reader.handlers.peek();
	}

	public LoadOptions getOptions()
	{
		return reader.options;
	}

	// Whether the handler takes the text of its groups.
	public boolean isActive()
	{
		return false;
	}

	public DestinationHandler getChildHandler(Destination c)
	{
		return null;
	}

	public void onGroupStart(RtfToken c)
	{
	}

	public void onGroupEnd()
	{
	}

	public void onControlWord(RtfToken c)
	{
	}

	public void onText(RtfToken t)
	{
	}

	// A special character word puts its character into the document; control characters as character nodes.
	public boolean tryHandle(RtfToken c)
	{
		int index = SPECIAL.indexOf(c.getName());
		if (index < 0)
			return false;
		char ch = SPECIAL_CHARS.charAt(index);
		DocumentBuilder builder = reader.builder;
		if (ch < ' ')
			builder.append(new CharNode(reader.document, ch, builder.getCharFormat().copy()));
		else
			builder.appendText(String.valueOf(ch));
		return true;
	}

	// A word nobody knows is noted in the log.
	public void handleDefault(RtfToken c)
	{
		Diagnostics.report(reader.getLog(), 16777216, 12, c.getName());
	}
}
