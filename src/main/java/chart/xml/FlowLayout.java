package chart.xml;

// A line's layout mode without a line grid: lines take their own height.
public class FlowLayout
{
}
