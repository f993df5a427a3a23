package app.util;

/**
 * State that can be copied out and copied back in, so a digest can be forked mid-message.
 */
public interface Restorable
{
	Restorable copy();

	void copyIn(Restorable other);
}
