package chart.xml;

import app.util.ColorValue;

/**
 * The format of a drawing shape: insets, crops, rotation, scale, size, z-order, visibility,
 * fill and line, and its picture.
 */
public interface ShapeFormat
{
	int getInsetLeft();

	void setInsetLeft(int value);

	int getInsetTop();

	int getInsetRight();

	void setInsetRight(int value);

	int getInsetBottom();

	int getCropLeft();

	int getCropTop();

	int getCropRight();

	int getCropBottom();

	int getZOrder();

	void setZOrder(int value);

	int getRotation();

	double getScale();

	byte[] getImageData();

	ColorValue getFill();

	void setFill(ColorValue fill);

	ColorValue getLine();

	boolean isVisible();

	void setVisible(boolean visible);

	double getWidthCm();

	void setWidthCm(double value);

	int getHeight();
}
