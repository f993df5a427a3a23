package chart.xml;

import java.util.Iterator;

/**
 * The entries of a package, looked up by name.
 */
public class EntryStore implements Iterable<ZipEntryData>
{
	public common.CaseMap<ZipEntryData> entries = new common.CaseMap<>();

	@Override
	public Iterator<ZipEntryData> iterator()
	{
		return entries.values().iterator();
	}
}
