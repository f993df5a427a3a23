package indexing;

/**
 * Slots a table may leave out: -1, no slot.
 */
public final class IndexTables {
	public static int computePrimary(SlotTable table) {
		return -1;
	}

	public static int computeSecondary(SlotTable table) {
		return -1;
	}
}
