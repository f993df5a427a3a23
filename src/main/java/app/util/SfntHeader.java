package app.util;

// The start of a font file: its version tag and how many tables its directory lists.
public final class SfntHeader
{
	public int version;
	public int tableCount;
}
