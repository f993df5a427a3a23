package chart.xml;

// The arrow head at a line's start.
public class StartArrowHead extends ArrowHead
{
}
