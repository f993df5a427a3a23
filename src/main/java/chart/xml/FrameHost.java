package chart.xml;

// What a text frame belongs to: whether it shows, where it is placed, its title and its nesting depth.
public interface FrameHost
{
	boolean isVisible();

	Placement findPlacement(LayoutContext shape);

	Title getTitle();

	int getDepth();
}
