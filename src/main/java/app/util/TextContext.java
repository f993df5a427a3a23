package app.util;

// Where a run's text style comes from.
public interface TextContext
{
	TextStyle getStyle();
}
