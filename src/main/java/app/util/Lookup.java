package app.util;

public final class Lookup
{
	// The table's value for code, Integer.MIN_VALUE when it has none.
	public static int find( int[] table, int code )
	{
		return code >= 0 && code < table.length && table[code] != 0 ? table[code] : Integer.MIN_VALUE;
	}
}
