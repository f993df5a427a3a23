package chart.xml;

// A separator element in a run.
public class SeparatorNode extends ElementNode
{
}
