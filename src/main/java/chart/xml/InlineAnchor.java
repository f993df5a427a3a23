package chart.xml;

// Where an inline float was laid out: a place in a line (its parent).
public class InlineAnchor extends LayoutNode
{
}
