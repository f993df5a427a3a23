package chart.xml;

// What a shape is drawn for.
public class ShapeContextBase
{
}
