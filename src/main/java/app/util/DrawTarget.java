/*
 * Exposes a target's settable width and height, plus its style, transform and type.
 */
package app.util;

public interface DrawTarget {
	void setWidth(double width);

	Style getStyle();

	void setHeight(double height);

	double getWidth();

	double getHeight();

	PartList getTransform();

	int getType();
}
