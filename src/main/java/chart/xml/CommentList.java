/*
 * Holds a document's comments as a plain list; getCount is its size.
 */
package chart.xml;

import java.util.ArrayList;

// A document's comments.
public class CommentList
{
	public ArrayList<Object> items = new ArrayList<>();

	public int getCount()
	{
		return items.size();
	}
}
