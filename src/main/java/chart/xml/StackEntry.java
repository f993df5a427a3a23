/*
 * An empty class with no fields or methods to hold state.
 */
package chart.xml;

public class StackEntry
{
}
