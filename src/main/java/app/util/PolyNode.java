package app.util;

// A polygon of the drawing tree.
public class PolyNode
{
}
