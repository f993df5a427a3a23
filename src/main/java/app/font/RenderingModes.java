/*
 * Hands out the paint settings that Painter keeps as its defaults.
 */
package app.font;

import app.util.PaintSettings;
import app.util.Painter;

public final class RenderingModes
{
	public static PaintSettings defaultMode()
	{
		return Painter.defaults;
	}
}
