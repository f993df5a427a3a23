package chart.xml;

import app.util.Range;
import java.util.HashMap;
import java.util.HashSet;

// The floats of a story with the bounds they had at one time (null: not placed); a line keeps the
// one taken when it was laid out (LineInfo.rules).
public final class FloatSelector
{
	public HashMap<FloatingShape, Range> bounds = new HashMap<>();

	// The floats of a table's story, or of the document a cell lies in.
	public static FloatSelector forContainer(BlockContainer container)
	{
		FloatList floats = container.getType() == 16 ? ((TableNode) container).getFloatList()
				: ((DocumentNode) ((LayoutNode) container).getAncestor(1)).getFloats(false);
		FloatSelector selector = new FloatSelector();
		for (int i = 0; floats != null && i < floats.getCount(); i++)
		{
			Range b = floats.get(i).getBounds();
			selector.bounds.put(floats.get(i), b == null ? null : new Range(b.x, b.y, b.width, b.height));
		}
		return selector;
	}

	// The floats anchored in line (their element lies in it) have in now the bounds they had here.
	public boolean accepts(FloatSelector now, ChainableWidget line)
	{
		HashSet<FloatingShape> floats = new HashSet<>(bounds.keySet());
		floats.addAll(now.bounds.keySet());
		for (FloatingShape f : floats)
		{
			Range a = bounds.get(f), b = now.bounds.get(f);
			if (f.node.parent == line && (a == null ? b != null
					: b == null || a.x != b.x || a.y != b.y || a.width != b.width || a.height != b.height))
				return false;
		}
		return true;
	}
}
