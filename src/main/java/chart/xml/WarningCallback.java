/*
 * Gets a warning's source, level and message; WarningHelper skips a null callback.
 */
package chart.xml;

public interface WarningCallback
{
	void warning(int source, int level, String message);
}
