package chart.xml;

import app.util.ColorValue;

// The underline open across the runs of a block and the run drawn last.
public class UnderlineTracker
{
	public render.RenderContext context;
	public UnderlineSpan span;
	public ShapeElement current;

	public UnderlineTracker(render.RenderContext context)
	{
		this.context = context;
	}

	// the underline's own colour, else the text colour
	public ColorValue getColor(TextStyle style)
	{
		return style.getUnderlineColor().isEmpty() ? context.mapColor(style.getColor()) : style.getUnderlineColor();
	}
}
