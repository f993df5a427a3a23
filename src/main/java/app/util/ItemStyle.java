package app.util;

// Style of a line item; a curveType other than 0 draws it as a curve.
public class ItemStyle
{
	public int curveType;
	// line type (1 solid), dash pattern, compound type (0 single line) and dash cap
	public int type;
	public float[] dashPattern;
	public int compoundType;
	public int dashCap;
	// 0 alternate, 1 winding
	public int fillMode;
}
