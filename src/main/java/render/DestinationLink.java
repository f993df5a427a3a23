package render;

import app.util.Hyperlink;
import app.util.Rectangle;

// A link area on the page: its bounds, where it leads, its tooltip and target frame.
public class DestinationLink extends Hyperlink
{
	public Rectangle bounds;
	public String tooltip;
	public String target;

	public DestinationLink(Rectangle bounds, String href, String tooltip, String target)
	{
		super(href, href.startsWith("#"));
		this.bounds = bounds;
		this.tooltip = tooltip;
		this.target = target;
	}
}
