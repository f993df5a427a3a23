package app.util;

// A rectangle of the drawing tree.
public class RectNode
{
}
