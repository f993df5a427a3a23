package app.util;

// How a run's text is drawn.
public final class TextStyle
{
	public TextMeasurer font;
	public Fill fill;
	public LetterSpacing letterSpacing;
	public boolean underline;
}
