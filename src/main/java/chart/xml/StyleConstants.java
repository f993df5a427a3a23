/*
 * Holds a single shared constant, the name of the default style.
 */
package chart.xml;

public final class StyleConstants
{
	public static final String DEFAULT_NAME = "Default";
}
