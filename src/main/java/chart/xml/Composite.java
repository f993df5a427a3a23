package chart.xml;

// A node that holds other nodes (ContainerNode).
public interface Composite
{
}
