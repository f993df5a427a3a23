package chart.xml;

// The options of the layout a frame is rendered for.
public class LayoutOptions
{
}
