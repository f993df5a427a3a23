package chart.xml;

import java.util.ArrayList;

// A group of shapes.
public class GroupShape
{
	public ArrayList<ShapeExtent> shapes = new ArrayList<>();
}
