package app.util;

// Something the EMF+ canvas can take: a drawing-tree node.
public interface ILayoutable
{
}
