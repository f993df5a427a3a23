package app.util;

import deviceid.TypeCodeMapper;

// A node of the drawing tree.
public abstract class NodeBase extends common.Graphic implements Cloneable, ILayoutable
{
	public abstract Object copy();

	public abstract void accept( TypeCodeMapper visitor );
}
