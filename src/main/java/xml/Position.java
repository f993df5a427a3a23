package xml;

// A place in an output document.
public interface Position
{
}
