package chart.xml;

// An element a chain widget is laid out for; an Axis is one.
public abstract class AxisElement
{
}
