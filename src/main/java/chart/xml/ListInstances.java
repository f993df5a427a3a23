package chart.xml;

import java.util.ArrayList;

// A word document's lists: the definitions and the lists that use them, ids counted from 1.
public class ListInstances
{
	public RootNode document;
	public ArrayList<ListBox> definitions = new ArrayList<>();
	public ArrayList<ListData> lists = new ArrayList<>();

	public ListInstances(RootNode document)
	{
		this.document = document;
	}

	public int nextDefinitionId()
	{
		int id = 0;
		for (ListBox def : definitions)
			id = Math.max(id, def.id);
		return id + 1;
	}

	public int nextListId()
	{
		int id = 0;
		for (ListData list : lists)
			id = Math.max(id, list.id);
		return id + 1;
	}

	public void add(ListData list)
	{
		lists.add(list);
	}

	// A new list on a new definition; levelMode 1 numbers each level apart, 0 is a single-level list.
	public ListData createList(int levelMode)
	{
		ListBox def = new ListBox(document, nextDefinitionId(), levelMode, 0);
		definitions.add(def);
		ListData list = new ListData(def, nextListId());
		lists.add(list);
		return list;
	}
}
