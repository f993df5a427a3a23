package chart.xml;

// A marker element in a run.
public class MarkerNode extends ElementNode
{
}
