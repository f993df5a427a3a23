package chart.xml;

/**
 * What rendering and style rules run against.
 */
public class RenderContext
{
}
