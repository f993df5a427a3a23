package app.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Hash map over arrays: table holds each bucket's first entry (-1 none), links the next entry,
 * hashes and values the entries, order the insertion order.
 */
public final class ArrayMap
{
	public int[] table;
	public int[] hashes;
	public int[] links;
	public int[] order;
	public ArrayList<Object> values = new ArrayList<>();
	public int size;
	public int lastIndex = -1;
	public int freeCount;
	public int modCount;

	public ArrayMap(int capacity)
	{
		table = new int[capacity];
		clearTable(table);
		hashes = new int[capacity];
		links = new int[capacity];
		order = new int[capacity];
	}

	public static void clearTable(int[] table)
	{
		Arrays.fill(table, -1);
	}
}
