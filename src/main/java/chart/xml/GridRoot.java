package chart.xml;

// The root of a layout whose list nodes number their lines on a grid.
public class GridRoot extends LayoutNode
{
}
