package app.util;

// Cropped-off parts of a picture, as fractions of its size.
public class Margins
{
	public double left, top, right, bottom;

	public static boolean isNone( Margins m )
	{
		return m == null || m.left == 0 && m.top == 0 && m.right == 0 && m.bottom == 0;
	}

	// The part of r left inside the margins.
	public Rectangle applyTo( Rectangle r )
	{
		return new Rectangle( (float) ( r.x + left * r.width ), (float) ( r.y + top * r.height ),
			(float) ( r.width * ( 1 - left - right ) ), (float) ( r.height * ( 1 - top - bottom ) ) );
	}
}
