package chart.xml;

import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.Outlines;
import app.util.PartBorder;
import app.util.PartList;
import app.util.Rectangle;
import app.util.TextNode;
import geometry.PointMath;

// A form field in a line: its state, and its result drawn as a part list with the baseline at 0.
public class FormFieldElement extends ShapeElement
{
	public FieldState state;

	public FormFieldElement(ElementNode element, FieldState state)
	{
		super(element, null);
		this.state = state;
	}

	public FieldState getFieldState()
	{
		return state;
	}

	public FieldInfo getFormField()
	{
		return getShape().getFieldInfo();
	}

	// laid out with its own ascent and descent
	public boolean usesLineMetrics()
	{
		return getShape().getAscent() + getShape().getDescent() > 0;
	}

	// filled in on the page: its lines wait for the field
	public boolean isDeferred()
	{
		return state.isModifiable();
	}

	// the value (else the run's text); outlined in the render's text border colour when it has one
	public PartList createPartList(RenderState render)
	{
		PartList parts = new PartList();
		String text = state.hasValue() ? state.value : getText();
		parts.add(new TextNode(getShape().format.getMeasurer(), ColorValue.DEFAULT, PointMath.pack(0f, 0f), text));
		if (!render.textBorder.isEmpty())
		{
			Rectangle box = new Rectangle(0f, -getShape().getAscent() / 1000f, getExtent(), getHeight());
			parts.add(new LayoutItem(Outlines.fromRect(box), new PartBorder(render.textBorder, 0.5f)));
		}
		return parts;
	}
}
