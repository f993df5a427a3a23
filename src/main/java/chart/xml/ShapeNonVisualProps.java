package chart.xml;

// Non-visual properties of a shape (nvSpPr).
public class ShapeNonVisualProps extends NonVisualProps
{
}
