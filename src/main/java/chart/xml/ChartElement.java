package chart.xml;

import app.util.Bounds;

// A laid-out part of a chart: its group, its box in the chart area and its size across the side it
// stands on (EMU).
public class ChartElement
{
	public common.Group group = new common.Group();
	public DrawContext draw;
	public Bounds bounds;
	public float size;
	public TitleLayout manualLayout;

	public ChartElement(DrawContext draw, Bounds area)
	{
		this.draw = draw;
		bounds = new Bounds(area.x, area.y, area.width, area.height);
	}

	public TitleLayout getManualLayout()
	{
		return manualLayout;
	}

	public boolean isOverlay()
	{
		return manualLayout != null && manualLayout.overlay;
	}

	// The room the element needs, so that a manually placed one can be kept inside the chart.
	public float getOffsetX()
	{
		return bounds.width;
	}

	public float getOffsetY()
	{
		return bounds.height;
	}

	// A manual position is a fraction of the chart size.
	void placeManually()
	{
		if (manualLayout == null || manualLayout.position == null)
			return;
		long at = manualLayout.position;
		bounds.x = Float.intBitsToFloat((int) at) * Float.intBitsToFloat((int) draw.scale);
		bounds.y = geometry.PointMath.getY(at) * sizing.SizeMath.height(draw.scale);
	}

	// Moves the element to its box.
	public void place(Bounds dataArea, Bounds inner)
	{
		group.transform.translate(bounds.x, bounds.y);
	}
}
