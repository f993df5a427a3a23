package chart.xml;

import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.Outlines;
import app.util.PartBorder;
import app.util.Rectangle;

// Frames around framed text: runs side by side share one frame, so a frame is only made for the
// first run of a row and widened by the next ones.
public final class LayoutElementFactory
{
	public static LayoutItem lastFrame;
	public static Rectangle lastBounds;

	// a new frame, or null when the bounds continue the last frame (which is widened)
	public static LayoutItem createFrame(Rectangle bounds, CharFormat format)
	{
		if (!format.hasFrame())
			return null;
		if (lastFrame != null && Math.abs(lastBounds.right() - bounds.x) < 0.01f && lastBounds.y == bounds.y && lastBounds.height == bounds.height)
		{
			lastBounds = new Rectangle(lastBounds.x, lastBounds.y, bounds.right() - lastBounds.x, lastBounds.height);
			lastFrame.outline = Outlines.fromRect(lastBounds);
			return null;
		}
		lastBounds = bounds;
		return lastFrame = new LayoutItem(Outlines.fromRect(bounds), new PartBorder(ColorValue.DEFAULT, 0.5f));
	}

	// a new block starts no frame from the last one
	public static void reset()
	{
		lastFrame = null;
		lastBounds = null;
	}
}
