package chart.xml;

// How a page is set up: its background, the styles its text uses, the shapes it shows, the view
// mode and where its pictures come from.
public class PageSetup
{
	public Background background;
	public StyleSet styles;
	public ShapeList shapes = new ShapeList();
	public ViewMode viewMode = new ViewMode();
	public Object imageStore;
	public Object imageSource;

	public StyleSet getStyles()
	{
		return styles;
	}

	public ShapeList getShapes()
	{
		return shapes;
	}

	public Object getImageSource()
	{
		return imageSource;
	}
}
