/*
 * Each method returns one int slot number; SecondaryIndexTable carries on from forty-fourth to
 * fifty-sixth.
 */
package indexing;

/**
 * Slot numbers of a table, first to forty-third.
 */
public interface IndexTable {
	int firstIndex();
	int secondIndex();
	int thirdIndex();
	int fourthIndex();
	int fifthIndex();
	int sixthIndex();
	int seventhIndex();
	int eighthIndex();
	int ninthIndex();
	int tenthIndex();
	int eleventhIndex();
	int twelfthIndex();
	int thirteenthIndex();
	int fourteenthIndex();
	int fifteenthIndex();
	/**
	 * IndexTableDefaults.sixteenthIndex returns -1 for this slot, meaning the table has no such
	 * slot.
	 */
	int sixteenthIndex();
	int seventeenthIndex();
	int eighteenthIndex();
	int nineteenthIndex();
	int twentiethIndex();
	int twentyFirstIndex();
	int twentySecondIndex();
	int twentyThirdIndex();
	int twentyFourthIndex();
	int twentyFifthIndex();
	int twentySixthIndex();
	int twentySeventhIndex();
	int twentyEighthIndex();
	int twentyNinthIndex();
	/**
	 * IndexTableDefaults.thirtiethIndex returns -1 for this slot, meaning the table has no such
	 * slot.
	 */
	int thirtiethIndex();
	int thirtyFirstIndex();
	int thirtySecondIndex();
	int thirtyThirdIndex();
	int thirtyFourthIndex();
	int thirtyFifthIndex();
	int thirtySixthIndex();
	int thirtySeventhIndex();
	int thirtyEighthIndex();
	int thirtyNinthIndex();
	int fortiethIndex();
	int fortyFirstIndex();
	int fortySecondIndex();
	int fortyThirdIndex();
}
