package chart.xml;

/**
 * A state a parse frame starts in.
 */
public abstract class ParseState extends StateNode
{
}
