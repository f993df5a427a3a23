/*
 * Abstract callback: subclasses implement handle to act on each CharData value passed to them.
 */
package app.util;

public abstract class ElementHandler
{
    public abstract void handle(CharData data);
}
