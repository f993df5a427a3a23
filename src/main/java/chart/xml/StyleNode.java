package chart.xml;

/**
 * Base of the style tree's nodes.
 */
public abstract class StyleNode
{
}
