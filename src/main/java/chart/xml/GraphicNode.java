package chart.xml;

// A picture on a line.
public class GraphicNode extends ElementNode
{
}
