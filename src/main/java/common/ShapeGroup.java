package common;

import java.util.ArrayList;

// Shapes drawn together under one transform.
public final class ShapeGroup
{
	public Matrix transform;
	public ArrayList<ShapeGroup> children = new ArrayList<>();

	public final void add(ShapeGroup child)
	{
		children.add(child);
	}
}
