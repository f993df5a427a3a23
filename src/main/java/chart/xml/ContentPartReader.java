package chart.xml;

public final class ContentPartReader
{
	// A contentPart element: a shape of that kind named after the part its relationship targets.
	public static Frame read(ParseContext context)
	{
		Shape shape = new Shape();
		shape.kind = context.xml.currentName();
		shape.name = context.getRelationshipTarget(context.xml.attr("id", ""));
		context.xml.skip();
		return shape;
	}
}
