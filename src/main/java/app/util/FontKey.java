package app.util;

// A font family with a style.
public record FontKey(String family, int style)
{
}
