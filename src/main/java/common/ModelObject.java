package common;

import app.util.ItemList;
import java.util.ArrayList;

// A part of a chart model: its kind, its id, and the problems reported about it.
public abstract class ModelObject implements Cloneable
{
	static int lastId;

	public int kind;
	public int id;
	public ArrayList<String> problems;

	public ModelObject(int kind)
	{
		this.kind = kind;
		id = newId();
	}

	public final int newId()
	{
		return ++lastId;
	}

	public void report(int offset, String message)
	{
		if (problems == null)
			problems = new ArrayList<>();
		problems.add(offset + ": " + message);
	}

	// a shallow copy under a new id
	public ModelObject copy()
	{
		try
		{
			ModelObject copy = (ModelObject) clone();
			copy.id = newId();
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public static <T extends ModelObject> ItemList<T> copyList(ItemList<T> list)
	{
		if (list == null)
			return null;
		ItemList<T> copies = new ItemList<>();
		for (T item : list)
			copies.add((T) item.copy());
		return copies;
	}
}
