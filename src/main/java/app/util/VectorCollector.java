package app.util;

import deviceid.TypeCodeMapper;
import java.util.Stack;

// Flattens a tree: each part carries its accumulated transform.
public class VectorCollector
{
	public final NodeBuilder builder = new NodeBuilder( 1 );

	public TypeCodeMapper getProcessor()
	{
		return builder;
	}

	public PartList getResult()
	{
		return (PartList) ( (Stack) builder.nodeStack ).get( 0 );
	}
}
