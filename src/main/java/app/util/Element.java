package app.util;

import app.oaid.VivoOaidProvider;

/**
 * A mesh element that hands its faces and lines to a visitor.
 */
public abstract class Element {
	public abstract void visit(VivoOaidProvider visitor);
}
