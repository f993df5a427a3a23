package app.util;

// A fill value; kind 0 solid, 2 region, 3 and 4 gradients.
public abstract class CellValue
{
	public int kind;

	public abstract boolean isEmpty();
}
