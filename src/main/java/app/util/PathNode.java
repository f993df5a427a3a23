package app.util;

// A path of the drawing tree.
public class PathNode
{
}
