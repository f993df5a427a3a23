package chart.xml;

import java.util.ArrayList;

// A container of widgets in order.
public class ContentHolder extends ContainerBase
{
	public ArrayList<BaseNode> widgets = new ArrayList<>();

	public int indexOf(BaseNode widget)
	{
		return widgets.indexOf(widget);
	}
}
