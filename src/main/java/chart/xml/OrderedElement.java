/*
 * Lets an element report its order through one getter.
 */
package chart.xml;

public interface OrderedElement
{
	int getOrder();
}
