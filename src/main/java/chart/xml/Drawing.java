package chart.xml;

// A drawing shape node of a document.
public class Drawing extends ElementNode
{
	public String name;

	public Drawing()
	{
	}

	// A copy of the shape with its own attributes and layout.
	public Drawing(Drawing source)
	{
		shapeType = source.shapeType;
		nodeType = source.nodeType;
		name = source.name;
		document = source.document;
		width = source.width;
		height = source.height;
		anchorKind = source.anchorKind;
		wrapSide = source.wrapSide;
		setAttributes(source.attributes);
		if (source.layout != null)
		{
			ensureLayout();
			layout.wrap = source.layout.wrap;
			layout.behindText = source.layout.behindText;
		}
	}

	public static Drawing create(int shapeType, String name, RootNode document, TreeNode owner)
	{
		Drawing shape = new Drawing();
		shape.shapeType = shapeType;
		shape.name = name;
		shape.document = document;
		shape.owner = owner;
		return shape;
	}
}
