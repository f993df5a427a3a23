package chart.xml;

// A break element in a run.
public class BreakNode extends ElementNode
{
}
