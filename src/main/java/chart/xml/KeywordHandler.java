package chart.xml;

import app.util.KeywordTable;

// The structural words ControlHandler acts on: paragraph and line ends, cells and rows, and the date and page fields.
public final class KeywordHandler
{
	public static final KeywordTable KEYWORDS = new KeywordTable("\\par", "\\line", "\\softline", "\\lbr", "\\cell",
			"\\nestcell", "\\row", "\\nestrow", "\\chref", "\\chpgn", "\\chdate", "\\chdpa", "\\chdpl", "\\chtime");

	public RtfReader reader;

	public KeywordHandler(RtfReader reader)
	{
		this.reader = reader;
	}
}
