/*
 * Numbering schemes available, of which only STANDARD is defined here.
 */
package chart.xml;

public enum NumberingScheme
{
	STANDARD
}
