/*
 * Declares an empty class that defines no state or behaviour.
 */
package app.util;

public class ContentWriter
{
}
