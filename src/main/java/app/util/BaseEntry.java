/*
 * Base of entries; each holds the EntryContext it was made with.
 */
package app.util;

public abstract class BaseEntry
{
	public EntryContext context;

	public BaseEntry(EntryContext context)
	{
		this.context = context;
	}
}
