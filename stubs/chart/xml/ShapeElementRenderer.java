// Stand-in for the preset-geometry path renderer: each path element fills the shape's box.
package chart.xml;

public class ShapeElementRenderer
{
	public ShapeElementRenderer(ShapeElement element)
	{
	}

	// Point type filters of diagram iteration: 0 all, 3 normal (doc or node), 4 not normal,
	// 6 not assistant (5); others by equality.
	public static boolean matches(int type, int nodeType)
	{
		switch (type)
		{
			case 0:
				return true;
			case 3:
				return nodeType == 1 || nodeType == 2;
			case 4:
				return nodeType != 1 && nodeType != 2;
			case 6:
				return nodeType != 5;
			default:
				return type == nodeType;
		}
	}

	public common.PathShape buildPath(ShapeContextBase context)
	{
		ShapeContext size = (ShapeContext) context;
		return common.PathShape.fromRect(new app.util.Bounds(0f, 0f, (float) size.width, (float) size.height));
	}

	public void appendTo(common.PathShape shape, ShapeContextBase context)
	{
		shape.outline.figures.addAll(buildPath(context).outline.figures);
	}
}
