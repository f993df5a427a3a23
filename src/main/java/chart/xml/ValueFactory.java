package chart.xml;

/**
 * Gives the value of a key a store does not hold.
 */
public interface ValueFactory
{
	Object get(int key);
}
