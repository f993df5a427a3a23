package app.util;

// A named place in a page.
public class Anchor
{
	public String name;
	public long position;
}
