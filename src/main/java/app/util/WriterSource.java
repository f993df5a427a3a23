/*
 * Marker interface with no members, typed by a ContentObject subtype.
 */
package app.util;

public interface WriterSource<T extends ContentObject>
{
}
