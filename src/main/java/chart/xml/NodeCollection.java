/*
 * An array list that also reports its size through getCount.
 */
package chart.xml;

import java.util.ArrayList;

public class NodeCollection<T> extends ArrayList<T>
{
	public int getCount()
	{
		return size();
	}
}
