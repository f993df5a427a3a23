package chart.xml;

// A shape's own style: forceLine draws its line even on a text path; simplified drops picture,
// texture and pattern line fills and the arrow heads.
public class ShapeStyleSource extends StyleContext
{
	public boolean forceLine;
	public boolean simplified;
}
