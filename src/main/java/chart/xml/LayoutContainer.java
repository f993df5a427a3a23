package chart.xml;

// A layout node seen as the container of chains of parts.
public abstract class LayoutContainer extends BoxNode
{
}
