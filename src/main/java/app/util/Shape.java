package app.util;

/**
 * Base of the fill shapes; kind tells them apart (3 is a rectangle gradient).
 */
public abstract class Shape {
	public int kind;

	public Shape(int kind) {
		this.kind = kind;
	}

	/**
	 * The base holds no colours; subclasses map theirs and call this.
	 */
	public void applyTransform(Transformer transformer) {
	}
}
