/*
 * Presents a ShapeProperties as a ShapeFormat, with fill and line width read and written through
 * to the properties. Insets, crop, rotation, height and picture are fixed at zero, a scale of one
 * or none, and their setters keep nothing. Only z-order and visibility live in this object.
 */
package chart.xml;

import app.util.ColorValue;

// A chart element's spPr seen as a shape format: its fill and its outline (black, width in EMU);
// a chart element has no insets, crop, picture or rotation.
public class ChartShapeFormat implements ShapeFormat
{
	public ShapeProperties properties;
	public int zOrder;
	public boolean visible = true;

	public ChartShapeFormat(ShapeProperties properties)
	{
		this.properties = properties;
	}

	public int getInsetLeft() { return 0; }
	public void setInsetLeft(int value) { }
	public int getInsetTop() { return 0; }
	public int getInsetRight() { return 0; }
	public void setInsetRight(int value) { }
	public int getInsetBottom() { return 0; }
	public int getCropLeft() { return 0; }
	public int getCropTop() { return 0; }
	public int getCropRight() { return 0; }
	public int getCropBottom() { return 0; }
	public int getZOrder() { return zOrder; }
	public void setZOrder(int value) { zOrder = value; }
	public int getRotation() { return 0; }
	public double getScale() { return 1; }
	public byte[] getImageData() { return null; }

	public ColorValue getFill()
	{
		int c = properties.fillColor;
		// A stored 0 means no fill; since setFill packs alpha too, a fully transparent black
		// written there reads back as no fill.
		return c == 0 ? ColorValue.NONE : new ColorValue(c);
	}

	public void setFill(ColorValue fill)
	{
		properties.fillColor = ColorIndex.toArgb(fill);
	}

	public ColorValue getLine()
	{
		return properties.lineWidth > 0 ? ColorValue.DEFAULT : ColorValue.NONE;
	}

	public boolean isVisible() { return visible; }
	public void setVisible(boolean visible) { this.visible = visible; }

	// EMU: 360000 a centimetre
	public double getWidthCm() { return properties.lineWidth / 360000.0; }
	/**
	 * Rounds to whole EMU: 0.1 cm gives 36000, and 36000 reads back as 0.1.
	 */
	public void setWidthCm(double value) { properties.lineWidth = (int) Math.round(value * 360000); }
	public int getHeight() { return 0; }
}
