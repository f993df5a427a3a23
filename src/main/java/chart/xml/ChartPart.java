package chart.xml;

/**
 * A chart part of a package, filled by the chart space reader.
 */
public class ChartPart
{
}
