/*
 * Declares LogSink as an interface with no methods.
 */
package app.util;

public interface LogSink
{
}
