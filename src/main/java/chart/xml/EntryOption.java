package chart.xml;

// How one package entry is written: stored entries are not compressed.
public class EntryOption
{
	public String name;
	public boolean stored;

	public EntryOption(String name, boolean stored)
	{
		this.name = name;
		this.stored = stored;
	}

	public String getName()
	{
		return name;
	}

	public boolean isStored()
	{
		return stored;
	}
}
