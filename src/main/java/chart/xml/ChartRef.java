package chart.xml;

/**
 * A reference from a chart record to another chart object.
 */
public class ChartRef
{
}
