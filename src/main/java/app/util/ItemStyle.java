package app.util;

// Style of a line item; a curveType other than 0 draws it as a curve.
public class ItemStyle
{
	public int curveType;
}
