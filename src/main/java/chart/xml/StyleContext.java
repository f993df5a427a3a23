package chart.xml;

/**
 * What style slots resolve against.
 */
public class StyleContext
{
}
