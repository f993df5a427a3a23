package chart.xml;

// A shape drawn as one picture (shape type -1), not from its parts.
public class ShapeGroup extends Frame
{
}
