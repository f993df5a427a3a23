package app.util;

import java.util.ArrayList;

// The directory entries of a compound file, by id.
public final class DirectoryEntries
{
	public ArrayList<DirectoryEntry> entries;

	public DirectoryEntries(int capacity)
	{
		this.entries = new ArrayList<>(capacity);
	}

	public DirectoryEntry get(int id)
	{
		return this.entries.get(id);
	}

	// The entry a link of from points at, or null for no entry (-1) or an id past the end.
	public DirectoryEntry getLinked(DirectoryEntry from, int id)
	{
		return id < 0 || id >= this.entries.size() ? null : this.entries.get(id);
	}
}
