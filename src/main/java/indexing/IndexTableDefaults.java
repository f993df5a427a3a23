package indexing;

/**
 * Slots a table may leave out: -1, no slot.
 */
public final class IndexTableDefaults {
	public static int sixteenthIndex(IndexTable table) {
		return -1;
	}

	public static int thirtiethIndex(IndexTable table) {
		return -1;
	}
}
