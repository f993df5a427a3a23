package app.util;

/**
 * Base of the fill shapes; kind tells them apart (3 is a rectangle gradient).
 */
public abstract class Shape extends CellValue {
	// the gradient stops
	public java.util.ArrayList<ShapeFill> fills = new java.util.ArrayList<>();

	public Shape(int kind) {
		this.kind = kind;
	}

	@Override
	public boolean isEmpty() {
		return fills.isEmpty();
	}

	/**
	 * The base holds no colours; subclasses map theirs and call this.
	 */
	public void applyTransform(Transformer transformer) {
	}
}
