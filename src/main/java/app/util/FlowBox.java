package app.util;

import java.util.ArrayList;

import sizing.SizeMath;

// A page-sized box the parts are placed in, then drawn onto a canvas.
public class FlowBox
{
	public long size;
	public ArrayList<PartList> parts = new ArrayList<>();

	public FlowBox(float width, float height)
	{
		size = SizeMath.pack(width, height);
	}

	public void place(PartList part)
	{
		parts.add(part);
	}

	public void render(ContentRenderer canvas)
	{
		canvas.beginPage(size);
		for(PartList part : parts)
			canvas.draw(part, new Matrix());
	}
}
