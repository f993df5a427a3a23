/*
 * A checked exception with no fields or messages of its own.
 */
package app.util;

public class FactoryException extends Exception
{
}
