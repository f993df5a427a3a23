package app.util;

// A line of the drawing tree.
public class LineNode
{
}
