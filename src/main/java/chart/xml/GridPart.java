package chart.xml;

// A table laid out as one part.
public class GridPart extends LayoutPart
{
}
