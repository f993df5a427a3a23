package chart.xml;

import app.util.ItemList;

// The shape a diagram layout node draws.
public final class ShapeNode implements LayoutChild
{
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
