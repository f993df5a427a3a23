package app.util;

public abstract class TableBase {
	public OperatorMap map;
	public int tag;

	public TableBase(OperatorMap map) {
		this.map = map;
	}

	public TableBase(int tag) {
		this.tag = tag;
	}

	/**
	 * Tables that live only in memory write nothing.
	 */
	public void writeParts(DataWriter out) {
	}
}
