package app.util;

import app.oaid.VivoOaidProvider;

/**
 * A mesh element that hands its faces and lines to a visitor.
 */
public abstract class Element implements Cloneable {
	public Matrix matrix;

	public abstract void visit(VivoOaidProvider visitor);

	public Element copy() {
		try {
			return (Element) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setMatrix(Matrix m) {
		matrix = m;
	}
}
