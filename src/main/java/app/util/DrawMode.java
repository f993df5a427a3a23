package app.util;

// The group drawn marks go into.
public interface DrawMode
{
	void add(NodeBase node);
}
