package pdf;

import app.util.IndexedMap;
import app.util.XrefEntry;

// The cross-reference entries of a document, by object number.
public final class XrefSource
{
	public IndexedMap<XrefEntry> entries = new IndexedMap<>();
}
