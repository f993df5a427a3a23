package chart.xml;

import java.util.HashMap;

// The notes a list node holds, by note id; an entry remembers who registered it.
public class NoteEntry
{
	public Object owner;
	public HashMap<Integer, NoteEntry> entries = new HashMap<>();

	// the entry of the note, made for owner when create is set; else null when not held
	public NoteEntry find(Object owner, int id, boolean create)
	{
		NoteEntry entry = entries.get(id);
		if (entry == null && create)
		{
			entries.put(id, entry = new NoteEntry());
			entry.owner = owner;
		}
		return entry;
	}
}
