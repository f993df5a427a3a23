package chart.xml;

import java.util.ArrayList;

// The document's page layout state, kept aside while the document is exported: the column being
// laid out, the main column, the page's columns and floats, and whether it only measures.
public class LayoutState
{
	public Object current;
	public ListContainer mainColumn;
	public ArrayList<ListContainer> pageColumns = new ArrayList<>();
	public ArrayList<FloatItem> floats = new ArrayList<>();
	public boolean measuring;

	public ListContainer getMainColumn()
	{
		return mainColumn;
	}
}
