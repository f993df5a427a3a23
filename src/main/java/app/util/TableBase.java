package app.util;

public abstract class TableBase {
	public OperatorMap map;

	public TableBase(OperatorMap map) {
		this.map = map;
	}
}
