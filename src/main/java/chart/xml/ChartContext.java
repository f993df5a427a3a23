package chart.xml;

// What the converters of one drawing's elements share.
public class ChartContext
{
}
