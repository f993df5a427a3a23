package app.util;

import java.util.ArrayList;

/**
 * Container built from rows of three entries.
 */
public class CompositeContainer extends Container {
	public ArrayList<Row> rows = new ArrayList<>();
}
