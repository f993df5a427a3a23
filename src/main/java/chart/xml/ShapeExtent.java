package chart.xml;

// A shape with a size in three dimensions, a place, a group and its look.
public interface ShapeExtent
{
	int getWidth();

	void setWidth(int width);

	int getHeight();

	void setHeight(int height);

	int getDepth();

	void setDepth(int depth);

	@Deprecated
	int getLocation();

	@Deprecated
	void setLocation(int location);

	TextPosition getStart();

	GroupShape getGroup();

	Shading getShading();

	boolean hasShadow();

	boolean isAuto();
}
