package chart.xml;

import app.util.ItemList;

// The document a chart belongs to: its shared drawables and its theme fills.
public class Workbook implements EvalHost
{
	public ItemList<Drawable> drawables = new ItemList<>();
	public ItemList<Sheet> fills = new ItemList<>();

	public ItemList<Drawable> getDrawables()
	{
		return drawables;
	}

	public Sheet getFill(int i)
	{
		return fills.get(i);
	}
}
