/*
 * Walks the drawing tree with a stack holding one combined matrix per open group. Each point
 * shape's transformed position and size then widen the left, right and bottom extents.
 */
package app.util;

import deviceid.TypeCodeMapper;

// Measures how far the drawn shapes reach: right edge (width), bottom edge (height) and left edge.
public class ExtentsMeter extends TypeCodeMapper
{
	public float width, left, height;
	public int count, depth;
	public boolean measured;
	public final ObjectStack<Matrix> frames = new ObjectStack<>();

	public ExtentsMeter()
	{
		super( 1 );
	}

	@Override
	public void startGroup( PartList group )
	{
		// A group starts from a copy of its parent's matrix, so popping in endGroup restores the
		// outer one.
		Matrix m = frames.isEmpty() ? new Matrix() : frames.peek().clone();
		if( group.transform != null )
			m.concat( group.transform, 0 );
		if( group.matrix != null )
			m.concat( group.matrix, 0 );
		frames.push( m );
		depth++;
	}

	@Override
	public void endGroup( PartList group )
	{
		frames.pop();
		depth--;
	}

	@Override
	public void visitPointShape( PointShape shape )
	{
		Point p = frames.peek().transform( shape.getPoint() );
		// The first shape sets left outright, because a min against the starting 0 would keep it
		// at 0.
		left = measured ? Math.min( left, p.x ) : p.x;
		width = Math.max( width, p.x + shape.width );
		height = Math.max( height, p.y + shape.height );
		count++;
		measured = true;
	}
}
