package app.util;

// A field bound to a layout: the packed sizes of its pieces, in EMUs.
public class FieldBinding
{
	public FieldLayout layout;
	public long[] sizes;
}
