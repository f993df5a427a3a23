package chart.xml;

import app.util.ItemList;

// The shape a diagram layout node draws; read from a drawing (SpShapeReader) it also holds the
// shapes of its text box.
public final class ShapeNode extends ShapeContainer implements LayoutChild, Component, TextShape
{
	public ChartDocument document;
	public byte kind;
	public ShapeStyle style;
	public int id;
	public int linkId;
	public int linkSeq;

	public ShapeNode()
	{
	}

	public ShapeNode(ChartDocument document, byte kind)
	{
		this.document = document;
		this.kind = kind;
	}

	public void setStyle(ShapeStyle style)
	{
		this.style = style;
	}

	public String type;
	public int rotation;
	public int zOrderOffset;
	public boolean hideGeom;
	public boolean lkTxEntry;
	public boolean blipPlaceholder;
	public String blip;
	public String blipResource;
	public ItemList<Extension> extension;
	public AdjValue[] adjustments;

	// As a drawing component: its frame, placement, outline, anchor, source, text box, 3-D scene,
	// stroke and orientation (quarter turns of its text).
	public Frame frame;
	public Metrics metrics = new Metrics();
	public Outline outline;
	public int anchor;
	public ShapeSource format = new ShapeSource();
	public TextFrame textFrame = new TextFrame();
	public Scene3d scene;
	public app.util.Stroke stroke;
	public int orientation;

	@Override
	public Metrics getMetrics()
	{
		return metrics;
	}

	// The frame holding this shape's frame.
	@Override
	public Element getParentElement()
	{
		return frame != null && frame.parent instanceof Element ? (Element) frame.parent : null;
	}

	@Override
	public int getKind()
	{
		return kind;
	}

	public boolean isInFrame()
	{
		return getParentElement() instanceof Frame;
	}

	@Override
	public TextFrame getTextFrame()
	{
		return textFrame;
	}

	public boolean isInline()
	{
		return frame != null && frame.inline;
	}

	public int getAnchor()
	{
		return anchor;
	}

	public ShapeSource getFormat()
	{
		return format;
	}

	public String getShapeType()
	{
		return type;
	}

	public Scene3d getShapeInfo()
	{
		return scene;
	}

	public app.util.Stroke getStroke()
	{
		return stroke;
	}

	// degrees; rotation is kept in 60000ths
	public double getRotation()
	{
		return rotation / 60000.0;
	}

	public int getOrientation()
	{
		return orientation;
	}

	public float getShapeWidth()
	{
		return metrics.cx;
	}

	public float getShapeHeight()
	{
		return metrics.cy;
	}
}
