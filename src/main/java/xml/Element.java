package xml;

// The element an output node writes.
public interface Element
{
}
