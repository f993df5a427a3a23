package app.util;

// Letter spacing as a scale of the text's natural width: 1 adds nothing.
public final class LetterSpacing
{
	public double scale;

	public LetterSpacing(double scale)
	{
		this.scale = scale;
	}
}
