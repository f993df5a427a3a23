/*
 * Declares the single dispose operation that implementers provide.
 */
package app.util;

public interface Disposable
{
	void dispose();
}
