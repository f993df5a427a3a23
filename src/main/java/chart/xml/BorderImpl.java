/*
 * Concrete Border type; Border.NONE is one, zero width and style, so never visible.
 */
package chart.xml;

public class BorderImpl extends Border
{
}
