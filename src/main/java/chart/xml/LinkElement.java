package chart.xml;

// A check box form field's element: checked or not.
public class LinkElement extends ElementNode
{
	public boolean checked;

	public boolean isChecked()
	{
		return checked;
	}
}
