/*
 * Gives a value by int key; ValueFactoryImpl reads through one.
 */
package chart.xml;

public interface ValueStore
{
	Object get(int key);
}
