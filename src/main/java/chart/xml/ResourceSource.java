/*
 * A single-method interface: isAvailable answers with a plain boolean, taking no arguments.
 */
package chart.xml;

public interface ResourceSource
{
	boolean isAvailable();
}
