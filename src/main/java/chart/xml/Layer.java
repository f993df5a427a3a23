/*
 * Collects a group's elements with their bounds in two parallel lists; add appends to both, so
 * index i of one matches index i of the other.
 */
package chart.xml;

import java.util.ArrayList;

// A group being collected: its elements with their bounds, under the enclosing layer.
public class Layer
{
	public Layer parent;
	public Bounds bounds;
	public Table table;
	public boolean locked;
	public LengthValue options = new LengthValue();
	public ArrayList<Element> children = new ArrayList<>();
	public ArrayList<Bounds> childBounds = new ArrayList<>();

	public Layer( Layer parent, Bounds bounds )
	{
		this.parent = parent;
		this.bounds = bounds;
	}

	public void add( Element element, Bounds bounds )
	{
		children.add( element );
		childBounds.add( bounds );
	}

	public Element getElement( int i )
	{
		return children.get( i );
	}

	/**
	 * Throws for an index outside 0 to the child count minus one.
	 */
	public Bounds getBounds( int i )
	{
		return childBounds.get( i );
	}
}
