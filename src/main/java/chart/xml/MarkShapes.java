/*
 * Builds the tick drawn inside a check box, styled by the control's line.
 */
package chart.xml;

import app.util.LayoutItem;
import app.util.PathData;
import app.util.PathMarker;
import app.util.Rectangle;
import geometry.PointMath;

// Check-box marks.
public final class MarkShapes
{
	// A tick across the box when checked (nothing drawn otherwise), in the control's line.
	public static LayoutItem createCheck(int index, boolean checked, CellSpec control, Rectangle box, LayoutContext layoutCtx)
	{
		PathData path = new PathData();
		// The tick runs through three points at fixed fractions of the box; for a 10 by 10 box at
		// 0,0 they are 2,5 then 4,7.5 then 8,2.5.
		if (checked)
			path.figures.add(PathMarker.fromPoints(new long[] {PointMath.pack(box.x + box.width * 0.2f, box.y + box.height * 0.5f),
					PointMath.pack(box.x + box.width * 0.4f, box.y + box.height * 0.75f),
					PointMath.pack(box.x + box.width * 0.8f, box.y + box.height * 0.25f)}, false, false));
		// When unchecked the path stays empty, so an item is still returned but draws nothing.
		LayoutItem item = new LayoutItem(path);
		CellFormatHelper.computeValuesNoAlt(item, control.getFormula(), null, layoutCtx.options.get(), index);
		// Clearing the fill after the format is applied leaves only the line to show the tick.
		item.fill = null;
		return item;
	}
}
