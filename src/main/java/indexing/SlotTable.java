/*
 * Each method returns one slot number; IndexTables.computePrimary and computeSecondary, given a
 * SlotTable, both return -1, meaning no slot.
 */
package indexing;

/**
 * Numbered slots of a table; the primary and secondary slots are computed.
 */
public interface SlotTable {
	int primarySlot();
	int secondarySlot();
	/**
	 * Plain slots run from slotZero to slotFortyOne, forty-two in all.
	 */
	int slotZero();
	int slotOne();
	int slotTwo();
	int slotThree();
	int slotFour();
	int slotFive();
	int slotSix();
	int slotSeven();
	int slotEight();
	int slotNine();
	int slotTen();
	int slotEleven();
	int slotTwelve();
	int slotThirteen();
	int slotFourteen();
	int slotFifteen();
	int slotSixteen();
	int slotSeventeen();
	int slotEighteen();
	int slotNineteen();
	int slotTwenty();
	int slotTwentyOne();
	int slotTwentyTwo();
	int slotTwentyThree();
	int slotTwentyFour();
	int slotTwentyFive();
	int slotTwentySix();
	int slotTwentySeven();
	int slotTwentyEight();
	int slotTwentyNine();
	int slotThirty();
	int slotThirtyOne();
	int slotThirtyTwo();
	int slotThirtyThree();
	int slotThirtyFour();
	int slotThirtyFive();
	int slotThirtySix();
	int slotThirtySeven();
	int slotThirtyEight();
	int slotThirtyNine();
	int slotForty();
	int slotFortyOne();
}
