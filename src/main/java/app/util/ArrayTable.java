/*
 * Keeps scheme blocks in the order they were added and walks them for a TypeCodeMapper: it enters
 * the table, visits each block in turn, then leaves.
 */
package app.util;

import java.util.ArrayList;

import deviceid.TypeCodeMapper;

/**
 * Blocks in the order added.
 */
public class ArrayTable extends Table {
	public ArrayList<SchemeBlock> blocks = new ArrayList<>();

	@Override
	public void add(SchemeBlock block) {
		blocks.add(block);
	}

	@Override
	public void accept(TypeCodeMapper visitor) {
		visitor.enterArrayTable(this);
		for (SchemeBlock block : blocks) {
			visitor.visitSchemeBlock(block);
		}
		visitor.leaveArrayTable(this);
	}
}
