package app.util;

// The class of a character in a TextBuilder.
public interface CharClass
{
}
