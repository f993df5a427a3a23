package xml;

// The node that holds an output node.
public interface Container
{
}
