package render;

import app.util.PartList;
import chart.xml.Hook;

// A group of drawn items marked with flags (a form field's kind, a marked-content scope).
public class GroupNode extends PartList
{
	public int flags;
	public Hook hook;

	public GroupNode(int flags)
	{
		this.flags = flags;
	}
}
