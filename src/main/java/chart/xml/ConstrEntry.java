/*
 * Holds one entry's op code, value, factor and two references as fields.
 */
package chart.xml;

public final class ConstrEntry
{
	public int op;
	public double value;
	public double factor;
	public RefSpec ref;
	public RefSpec refTarget;
}
