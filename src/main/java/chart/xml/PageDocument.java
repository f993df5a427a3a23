package chart.xml;

import app.util.PartBorder;
import java.util.ArrayList;

// The document a section shows: page setup, items, border; flowing when its content runs on past the page setup.
public class PageDocument
{
	public ManualLayout pageSetup = new ManualLayout();
	public boolean flowing;
	public boolean headerSpace;
	public PartBorder border;
	public ArrayList<SectionItem> items = new ArrayList<>();

	public boolean isFlowing()
	{
		return flowing;
	}

	public boolean hasHeaderSpace()
	{
		return headerSpace;
	}

	public PartBorder border()
	{
		return border;
	}

	public SectionItem firstItem()
	{
		return items.get(0);
	}

	// the items whose frame has a border
	public ArrayList<SectionItem> framedItems()
	{
		ArrayList<SectionItem> framed = new ArrayList<>();
		for (SectionItem item : items)
		{
			if (!item.format.border.isNone())
				framed.add(item);
		}
		return framed;
	}
}
