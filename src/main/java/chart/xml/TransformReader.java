/*
 * Reads an xfrm element into a new Transform: rotation and flips from its attributes, defaulting
 * to 0 and false, then x and y from an off child and cx and cy from an ext child.
 */
package chart.xml;

public final class TransformReader
{
	// An xfrm: rotation, flips, offset (off) and size (ext) in EMUs.
	public static Transform read(XmlReader xml, ContextRef ref)
	{
		Transform t = new Transform();
		// Captured before the loop, since currentName reports each child's name once children are
		// read.
		String name = xml.currentName();
		t.rotation = xml.attrInt("rot", 0);
		t.flipH = xml.attrBool("flipH", false);
		t.flipV = xml.attrBool("flipV", false);
		while (xml.nextChild(name, 0))
		{
			if ("off".equals(xml.currentName()))
			{
				t.x = xml.getCoordinate("x", ref);
				t.y = xml.getCoordinate("y", ref);
			}
			else if ("ext".equals(xml.currentName()))
			{
				t.cx = xml.getCoordinate("cx", ref);
				t.cy = xml.getCoordinate("cy", ref);
			}
		}
		return t;
	}
}
