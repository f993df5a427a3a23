package common;

import app.util.KeywordTable;

// Reads the channel properties of an inkSource.
public class ChannelPropertiesReader extends ElementReader
{
	public static final KeywordTable KEYWORDS = new KeywordTable("channelProperty");

	public ChannelPropertiesReader(InkParseState state)
	{
		super(state);
	}
}
