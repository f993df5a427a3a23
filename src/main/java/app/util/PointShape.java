package app.util;

import deviceid.TypeCodeMapper;

// A marker drawn at a point, with its own unscaled size.
public class PointShape extends NodeBase
{
	public float x, y, width, height;

	public PointShape( float x, float y, float width, float height )
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public Point getPoint()
	{
		return new Point( x, y );
	}

	@Override
	public Object copy()
	{
		return new PointShape( x, y, width, height );
	}

	@Override
	public void accept( TypeCodeMapper visitor )
	{
		visitor.visitPointShape( this );
	}
}
