package chart.xml;

// Anchor helper of a widget.
public class WidgetHelper
{
	public BaseNode widget;

	public WidgetHelper(BaseNode widget)
	{
		this.widget = widget;
	}
}
