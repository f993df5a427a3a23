package xml;

// The attributes of an output node.
public class Attributes
{
}
