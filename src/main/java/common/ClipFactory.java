/*
 * Turns a Bounds rectangle into path data for a rectangular outline.
 */
package common;

import app.util.Bounds;
import app.util.PathData;
import app.util.Rectangle;

public final class ClipFactory
{
	public static PathData fromRect(Bounds r)
	{
		return PathData.ofRect(new Rectangle(r.x, r.y, r.width, r.height));
	}
}
