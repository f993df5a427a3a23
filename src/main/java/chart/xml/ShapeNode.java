package chart.xml;

import app.util.ItemList;

// The shape a diagram layout node draws; read from a drawing (SpShapeReader) it also holds the
// shapes of its text box.
public final class ShapeNode extends ShapeContainer implements LayoutChild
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
}
