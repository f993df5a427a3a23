package chart.xml;

import java.util.ArrayDeque;

import app.util.BorderStyle;
import app.util.ColorValue;
import app.util.LayoutItem;
import app.util.Matrix;
import app.util.PartBorder;
import app.util.PartList;
import deviceid.TypeCodeMapper;

// The mask of a soft edge: each outlined item filled in MASK_FILL and stroked in MASK_KEY twice as
// wide as the edge, so keying MASK_KEY out leaves the shapes shrunk by width.
public class OutlineCollector extends TypeCodeMapper
{
	public float width;
	public PartList result = new PartList();
	public ArrayDeque<Matrix> transforms = new ArrayDeque<>();

	public OutlineCollector(float width)
	{
		super(1);
		this.width = width;
		transforms.push(new Matrix());
	}

	@Override
	public void startGroup(PartList group)
	{
		Matrix m = transforms.peek().clone();
		if (group.transform != null)
			m.set(group.transform);
		transforms.push(m);
	}

	@Override
	public void endGroup(PartList group)
	{
		transforms.pop();
	}

	@Override
	public void visitItem(LayoutItem item)
	{
		if (item.outline == null)
			return;
		LayoutItem mask = new LayoutItem(item.outline.copy());
		mask.outline.transformBy(placing(item));
		mask.fill = new BorderStyle(ColorValue.MASK_FILL);
		mask.border = new PartBorder(ColorValue.MASK_KEY, width * 2);
		result.add(mask);
	}

	// The item's matrix within its groups.
	protected Matrix placing(LayoutItem item)
	{
		Matrix m = transforms.peek().clone();
		if (item.matrix != null)
			m.set(item.matrix);
		return m;
	}

	// Its box is the shapes' own: the key strokes only cut into them.
	public PartList getResult()
	{
		result.layout.setBounds(new app.util.LayoutEngine(false, false).measure(result), 1);
		return result;
	}
}
