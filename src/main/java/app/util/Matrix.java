package app.util;

// 2D affine transform: x' = m11 x + m21 y + dx, y' = m12 x + m22 y + dy.
public class Matrix implements Cloneable
{
	public float m11 = 1, m12, m21, m22 = 1, dx, dy;

	// A missing matrix counts as the identity.
	public static boolean isIdentity( Matrix m )
	{
		return m == null || m.m11 == 1 && m.m12 == 0 && m.m21 == 0 && m.m22 == 1 && m.dx == 0 && m.dy == 0;
	}

	// Multiplies m in as the inner transform, the one points go through first.
	public void set( Matrix m )
	{
		concat( m, 0 );
	}

	// Order 0 applies m before this matrix, any other order after it.
	public void concat( Matrix m, int order )
	{
		Matrix first = order == 0 ? m : clone();
		Matrix second = order == 0 ? clone() : m;
		m11 = first.m11 * second.m11 + first.m12 * second.m21;
		m12 = first.m11 * second.m12 + first.m12 * second.m22;
		m21 = first.m21 * second.m11 + first.m22 * second.m21;
		m22 = first.m21 * second.m12 + first.m22 * second.m22;
		dx = first.dx * second.m11 + first.dy * second.m21 + second.dx;
		dy = first.dx * second.m12 + first.dy * second.m22 + second.dy;
	}

	// Signed scale along each axis.
	public float[] getScales()
	{
		return new float[] { (float) Math.copySign( Math.hypot( m11, m12 ), m11 ), (float) Math.copySign( Math.hypot( m21, m22 ), m22 ) };
	}

	public void translate( float x, float y, int order )
	{
		Matrix t = new Matrix();
		t.dx = x;
		t.dy = y;
		concat( t, order );
	}

	// Moves points by x, y before this matrix.
	public void translate( float x, float y )
	{
		translate( x, y, 0 );
	}

	public void scale( float x, float y )
	{
		scale( x, y, 0 );
	}

	// Applies m after this matrix.
	public void multiply( Matrix m )
	{
		concat( m, 1 );
	}

	public void scale( float x, float y, int order )
	{
		Matrix t = new Matrix();
		t.m11 = x;
		t.m22 = y;
		concat( t, order );
	}

	// Rotates by degrees (clockwise in y-down coordinates) about center, after this matrix.
	public void rotate( float degrees, long center )
	{
		float cx = Float.intBitsToFloat( (int) center ), cy = geometry.PointMath.getY( center );
		double rad = Math.toRadians( degrees );
		Matrix r = new Matrix();
		r.m11 = r.m22 = (float) Math.cos( rad );
		r.m12 = (float) Math.sin( rad );
		r.m21 = -r.m12;
		r.dx = cx - r.m11 * cx - r.m21 * cy;
		r.dy = cy - r.m12 * cx - r.m22 * cy;
		concat( r, 1 );
	}

	// Transforms the first count packed points in place.
	public void transformPoints( long[] pts, int count )
	{
		for( int i = 0; i < count; i++ )
		{
			float x = Float.intBitsToFloat( (int) pts[i] ), y = geometry.PointMath.getY( pts[i] );
			pts[i] = geometry.PointMath.pack( m11 * x + m21 * y + dx, m12 * x + m22 * y + dy );
		}
	}

	public Point transform( Point p )
	{
		return new Point( m11 * p.getX() + m21 * p.getY() + dx, m12 * p.getX() + m22 * p.getY() + dy );
	}

	@Override
	public Matrix clone()
	{
		try
		{
			return (Matrix) super.clone();
		}
		catch( CloneNotSupportedException e )
		{
			throw new IllegalStateException( e );
		}
	}

	public long transformPoint( long point )
	{
		long[] pts = { point };
		transformPoints( pts, 1 );
		return pts[0];
	}

	// set once the matrix is shared: a caller that changes it changes a copy
	public boolean frozen;

	public Matrix()
	{
	}

	public Matrix( float m11, float m12, float m21, float m22, float dx, float dy )
	{
		this.m11 = m11;
		this.m12 = m12;
		this.m21 = m21;
		this.m22 = m22;
		this.dx = dx;
		this.dy = dy;
	}

	// Rotates by degrees about the origin, after this matrix.
	public void rotate( float degrees )
	{
		rotate( degrees, 0L );
	}

	// Maps the rectangle src onto dst.
	public static Matrix fromRectangles( Rectangle src, Rectangle dst )
	{
		float sx = dst.width / src.width, sy = dst.height / src.height;
		return new Matrix( sx, 0, 0, sy, dst.x - src.x * sx, dst.y - src.y * sy );
	}

	public void setTranslation( float x, float y )
	{
		dx = x;
		dy = y;
	}

	// The box round the rectangle's corners moved through this matrix.
	public Rectangle transform( Rectangle r )
	{
		return app.font.FontUtils.transformedBounds( r, this );
	}
}
