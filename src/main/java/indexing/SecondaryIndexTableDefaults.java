package indexing;

/**
 * Slots a table may leave out: -1, no slot.
 */
public final class SecondaryIndexTableDefaults {
	public static int fortyFourthIndex(SecondaryIndexTable table) {
		return -1;
	}
}
