package chart.xml;

import app.util.KeywordTable;

/**
 * VML path commands and their segment kinds; r, v and t come first, as in SpecParser.SUFFIX_TOKENS.
 */
public final class Keywords
{
	public static final KeywordTable DEFAULT = new KeywordTable("r", "v", "t", "qb", "m", "l", "c", "x", "e", "nf", "ns",
			"ae", "al", "at", "ar", "wa", "wr", "qx", "qy");
}
