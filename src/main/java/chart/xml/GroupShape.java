package chart.xml;

import java.util.ArrayList;

// A group of shapes.
public class GroupShape extends DrawingShape
{
	public ArrayList<ShapeExtent> shapes = new ArrayList<>();

	// As a group record: how deep it is nested (0 top level).
	public int depth;

	public GroupShape()
	{
		super(null);
	}

	public int getDepth()
	{
		return depth;
	}
}
