package chart.xml;

// How pages are viewed (2: without the comment pane).
public class ViewMode
{
	public int mode;

	public int getMode()
	{
		return mode;
	}
}
