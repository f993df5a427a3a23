package app.util;

/**
 * One part of a multi-part table, tagged by platform and encoding.
 */
public abstract class Subtable {
	public int platformId;
	public int encodingId;

	public abstract void writeTo(DataWriter writer);
}
