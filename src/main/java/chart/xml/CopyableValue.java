/*
 * Implementations return their own copy of the value through duplicate.
 */
package chart.xml;

public interface CopyableValue
{
	CopyableValue duplicate();
}
