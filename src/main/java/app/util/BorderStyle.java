/*
 * Counts as empty when the colour is null or its alpha is zero, fully transparent.
 */
package app.util;

// A solid colour fill.
public class BorderStyle extends CellValue
{
	public ColorValue color;

	public BorderStyle(ColorValue color)
	{
		this.color = color;
	}

	@Override
	public boolean isEmpty()
	{
		return color == null || color.a == 0;
	}
}
