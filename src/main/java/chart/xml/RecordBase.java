package chart.xml;

/**
 * Base of the records a document stream is made of; flags is the name written in a record's
 * name block.
 */
public abstract class RecordBase
{
	public String flags;

	public RecordBase()
	{
	}

	public RecordBase(String flags)
	{
		this.flags = flags;
	}

	// A record without fields of its own reads and writes nothing.
	public void readFrom(RevisionHelper helper)
	{
	}

	public void writeTo(RevisionHelper helper)
	{
	}
}
