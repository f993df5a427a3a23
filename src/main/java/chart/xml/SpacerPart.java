package chart.xml;

// Empty space between parts; it never closes a band of its own.
public class SpacerPart extends LayoutPart
{
}
