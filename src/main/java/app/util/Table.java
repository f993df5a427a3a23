/*
 * Abstract table that takes scheme blocks and accepts a type code visitor.
 */
package app.util;

import deviceid.TypeCodeMapper;

public abstract class Table {
	public abstract void add(SchemeBlock block);

	public abstract void accept(TypeCodeMapper visitor);
}
