package chart.xml;

// The box of a text frame; its style is a FrameStyle.
public class FrameBox extends LayoutNode
{
}
