package app.util;

import java.util.ArrayList;

/**
 * A flat 3D face: its outlines (the first is the outer one), normal and drawing attributes.
 */
public class Face extends ArrayList<Polyline>
{
	public Scale normal;
	public int type;
	public Object material;
	public int color;
	public int layer;

	public Face(Scale normal, int type, Object material, int color, int layer)
	{
		this.normal = normal;
		this.type = type;
		this.material = material;
		this.color = color;
		this.layer = layer;
	}
}
