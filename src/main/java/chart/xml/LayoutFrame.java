package chart.xml;

import app.util.Rectangle;
import geometry.PointMath;

/**
 * Where an item of a section is laid out. A frame asks for margins around the section's content;
 * setMargins gives it the margins all frames share, and layout() then sets its bounds.
 */
public abstract class LayoutFrame
{
	public Section section;
	public SectionItem item;
	public LayoutContext context;
	public Rectangle contentBounds;
	public boolean flowing;
	public Rectangle frameBounds = Rectangle.EMPTY;
	public Rectangle inner;
	// left, right, top, bottom asked for
	public float[] margins = new float[4];

	public LayoutFrame(Section section, SectionItem item, LayoutContext context, Rectangle contentBounds, boolean flowing)
	{
		this.section = section;
		this.item = item;
		this.context = context;
		this.contentBounds = contentBounds;
		this.flowing = flowing;
	}

	public void init()
	{
		inner = new Rectangle(0f, 0f, contentBounds.width, contentBounds.height);
	}

	public float leftMargin()
	{
		return margins[0];
	}

	public float rightMargin()
	{
		return margins[1];
	}

	public float topMargin()
	{
		return margins[2];
	}

	public float bottomMargin()
	{
		return margins[3];
	}

	// the section's content area inside the shared margins, from the content origin
	public void setMargins(float left, float right, float top, float bottom)
	{
		inner = new Rectangle(left, top, Math.max(0f, contentBounds.width - left - right), Math.max(0f, contentBounds.height - top - bottom));
	}

	public abstract void layout();

	// a frame ends inside its section's content
	public void finish()
	{
		float x = Math.max(frameBounds.x, 0f), y = Math.max(frameBounds.y, 0f);
		frameBounds = new Rectangle(x, y, Math.max(0f, Math.min(frameBounds.right(), contentBounds.width) - x), Math.max(0f, Math.min(frameBounds.bottom(), contentBounds.height) - y));
	}

	public Rectangle bounds()
	{
		return frameBounds;
	}

	public long origin()
	{
		return PointMath.pack(frameBounds.x, frameBounds.y);
	}

	// the frame is done with the shared context
	public void release()
	{
		context = null;
	}
}
