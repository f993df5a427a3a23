package common;

import app.util.ColorValue;

// How ink strokes are drawn; sizes are in widthUnits / heightUnits (InkEnums.units).
public class Brush
{
	public float width = 53f, height = 53f;
	public int widthUnits, heightUnits;
	public ColorValue color = ColorValue.DEFAULT;
	// 0 ellipse, 1 rectangle
	public int tip;
	public int rasterOp;
	public boolean antiAliased = true, fitToCurve, ignorePressure;
}
