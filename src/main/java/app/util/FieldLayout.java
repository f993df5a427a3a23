package app.util;

// How a field's pieces are laid out: orientation 0 side by side, 1 stacked; spacing between them in EMUs.
public class FieldLayout
{
	public int orientation;
	public float spacing;
}
