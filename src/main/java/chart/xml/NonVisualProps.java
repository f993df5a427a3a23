package chart.xml;

/**
 * A shape's non-visual properties: id, name and description, and its locks.
 */
public abstract class NonVisualProps
{
	public DrawingProps drawingProps;
	public ShapeLocks locks;
}
