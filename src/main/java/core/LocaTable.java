package core;

import java.util.ArrayList;

// Glyph offsets into glyf; short offsets store them halved in 16 bits.
public final class LocaTable
{
	public ArrayList<Integer> offsets = new ArrayList<>();
	public boolean shortOffsets;

	// Short offsets when every offset is even and fits after halving.
	public void compact()
	{
		shortOffsets = true;
		for (int offset : offsets)
			if ((offset & 1) != 0 || offset / 2 > 0xffff)
				shortOffsets = false;
	}
}
