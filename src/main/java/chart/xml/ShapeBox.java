package chart.xml;

// A shape that can be sized and checked before it is placed.
public interface ShapeBox
{
	// Size as packed width and height in points.
	void setSize(long size);

	void validate();
}
