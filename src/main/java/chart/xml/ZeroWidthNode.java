package chart.xml;

// An element taking no width in its line.
public class ZeroWidthNode extends ElementNode
{
}
