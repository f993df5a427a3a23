package chart.xml;

// The edges a group places its content at.
public class Bounds
{
	public boolean enabled;
	public LengthValue top, left, bottom, right;

	public Bounds( Group group )
	{
		enabled = group.enabled;
		top = group.top;
		left = group.left;
		bottom = group.bottom;
		right = group.right;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public boolean isPositioned()
	{
		return top.isSet() || left.isSet() || bottom.isSet() || right.isSet();
	}

	// Writes the set edges into the element's edges.
	public void apply( EdgeSet edges )
	{
		copy( top, edges.getTop() );
		copy( left, edges.getLeft() );
		copy( bottom, edges.getBottom() );
		copy( right, edges.getRight() );
	}

	private static void copy( LengthValue from, LengthProperty to )
	{
		if( from.isSet() )
			from.copyTo( to );
	}
}
