package common;

// A node of a rendered picture; the drawing tree's nodes (app.util.NodeBase) are all ones.
public abstract class Graphic
{
}
