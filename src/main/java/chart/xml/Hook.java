package chart.xml;

import app.util.NodeBase;
import app.util.PartList;
import java.util.ArrayList;

// A drawn form field: the field, the group it is drawn in, its part list and the lines held back
// until the field is filled in.
public class Hook
{
	public FormFieldElement field;
	public render.GroupNode group;
	public PartList parts;
	public ArrayList<NodeBase> overflow;

	public Hook(FormFieldElement field, render.GroupNode group, PartList parts)
	{
		this.field = field;
		this.group = group;
		this.parts = parts;
	}
}
