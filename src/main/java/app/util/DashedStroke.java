/*
 * Holds a dashed stroke's cap, join, dash pattern and border, and the items it is drawn over. copy
 * goes through clone(), and accept walks the targets.
 */
package app.util;

import deviceid.TypeCodeMapper;
import java.util.ArrayList;

// A dashed stroke drawn over its target items.
public class DashedStroke extends NodeBase
{
	public int lineCap;
	public int lineJoin;
	public float[] dashArray;
	public PartBorder border;
	public ArrayList<LayoutItem> targets;

	@Override
	public Object copy()
	{
		try
		{
			return clone();
		}
		catch( CloneNotSupportedException e )
		{
			throw new IllegalStateException( e );
		}
	}

	@Override
	public void accept( TypeCodeMapper visitor )
	{
		// The visitor gets each target in list order.
		for( LayoutItem item : targets )
			visitor.visitItem( item );
	}
}
