package chart.xml;

// The arrow head at a line's end.
public class EndArrowHead extends ArrowHead
{
}
