package app.util;

import java.util.ArrayList;

/**
 * A node of a BSP tree of faces (kind 11): the faces lying on its splitting surface and the
 * subtrees in front of and behind it.
 */
public class BspNode
{
	public final int kind;
	public Object front;
	public Object back;
	public ArrayList<?> faces = new ArrayList<Face>();
	// the stream written through it as a RevisionHelper target
	public InputSource stream;

	public BspNode(int kind)
	{
		this.kind = kind;
	}
}
