/*
 * Holds a rule's value, factor, maximum and reference spec.
 */
package chart.xml;

public final class RuleEntry
{
	public double value;
	public double factor;
	public double max;
	public RefSpec ref;
}
