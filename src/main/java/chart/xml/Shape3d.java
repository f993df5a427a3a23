package chart.xml;

import app.util.ItemList;

/**
 * A shape's 3-D properties (sp3d); create starts it from the schema's defaults.
 */
public class Shape3d
{
	public double z;
	public double extrusionHeight;
	public double contourWidth;
	// a PresetTables.MATERIAL index, -1 while unset
	public int material = -1;
	public Bevel bevelTop;
	public Bevel bevelBottom;
	public Fill extrusionColor;
	public Fill contourColor;
	public ItemList<Extension> extensions;

	public Shape3d(boolean create)
	{
		if (create)
			material = 7;
	}
}
