package indexing;

/**
 * Slot numbers of a table, forty-fourth to fifty-sixth.
 */
public interface SecondaryIndexTable {
	int fortyFourthIndex();
	int fortyFifthIndex();
	int fortySixthIndex();
	int fortySeventhIndex();
	int fortyEighthIndex();
	int fortyNinthIndex();
	int fiftiethIndex();
	int fiftyFirstIndex();
	int fiftySecondIndex();
	int fiftyThirdIndex();
	int fiftyFourthIndex();
	int fiftyFifthIndex();
	int fiftySixthIndex();
}
