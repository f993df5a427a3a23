package app.util;

// The box a part list takes in layout when it isn't the box of what it draws (a shadow's image
// covers more than the shadow takes); mode 1 replaces the drawn box.
public class LayoutBounds
{
	public Rectangle bounds;
	public int mode;

	public void setBounds(Rectangle bounds, int mode)
	{
		this.bounds = bounds;
		this.mode = mode;
	}
}
