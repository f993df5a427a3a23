package chart.xml;

import app.util.ItemList;
import app.util.Point3;

/**
 * A scene's backdrop plane: anchor point, normal and up vectors.
 */
public class Backdrop
{
	public Point3 anchor;
	public Point3 norm;
	public Point3 up;
	public ItemList<Extension> extensions;
}
