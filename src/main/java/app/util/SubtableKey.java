package app.util;

/**
 * Directory entry of a subtable, matched by kind, type and sub-type.
 */
public class SubtableKey {
	public int kind;
	public int type;
	public int subType;
}
