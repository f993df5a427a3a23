package chart.xml;

// A line's layout mode on a document line grid (its container has a grid pitch).
public class GridLayout
{
}
