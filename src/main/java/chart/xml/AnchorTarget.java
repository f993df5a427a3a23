package chart.xml;

import app.util.Rectangle;

// The shape an anchor line leads to: kind 0 rectangle, 1 ellipse, 2 picture, 3 chart, 4 group, 5 text box; attribute 13 lets lines reroute to it.
public class AnchorTarget
{
	public int kind;
	public boolean floating;
	public Rectangle bounds = Rectangle.EMPTY;
	public PropertyMap attributes = new PropertyMap();

	public AnchorTarget()
	{
		attributes.set(13, Boolean.FALSE);
	}

	public boolean isRectangle()
	{
		return kind == 0;
	}

	public boolean isEllipse()
	{
		return kind == 1;
	}

	public boolean isPicture()
	{
		return kind == 2;
	}

	public boolean isChart()
	{
		return kind == 3;
	}

	public boolean isGroup()
	{
		return kind == 4;
	}

	public boolean isTextBox()
	{
		return kind == 5;
	}

	public boolean isFloating()
	{
		return floating;
	}
}
