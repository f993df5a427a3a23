package chart.xml;

/**
 * What style slots resolve against.
 */
public class StyleContext
{

	// the shape whose style is resolved; inherited from a master, drawn inside a group
	public DrawingShape shape;
	public boolean inherited;
	public boolean groupMember;

	public DrawingShape getShape()
	{
		return shape;
	}

	public boolean isInherited()
	{
		return inherited;
	}

	public boolean isGroupMember()
	{
		return groupMember;
	}
	// the fonts named styles are drawn in
	public app.util.FontProvider fonts;
}
