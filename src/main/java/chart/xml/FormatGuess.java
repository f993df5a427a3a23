package chart.xml;

// A guessed format for a text source (62 = plain text) and whether it holds format characters.
public class FormatGuess
{
	public int format;
	public common.TextReader source;
	public boolean hasFormatChars;
}
