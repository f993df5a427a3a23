package chart.xml;

import java.util.ArrayList;

/**
 * What read shapes are added to; a shape added keeps the container as its parent.
 */
public abstract class ShapeContainer
{
	public ShapeContainer parent;
	public ArrayList<ShapeNode> children = new ArrayList<>();

	public void addChild(ShapeNode shape)
	{
		shape.parent = this;
		children.add(shape);
	}

	public void discardLast()
	{
		if (!children.isEmpty())
			children.remove(children.size() - 1);
	}
}
