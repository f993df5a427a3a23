package app.util;

// A table of a font's table directory: tag, checksum, where it starts and its length.
public final class TableRecord
{
	public String tag;
	public int checksum;
	public int offset;
	public int length;
	// the stream a writer writes the table to (mark reads its position)
	public InputSource stream;
	public boolean started;

	public TableRecord(String tag, int checksum, int offset, int length)
	{
		this.tag = tag;
		this.checksum = checksum;
		this.offset = offset;
		this.length = length;
	}

	// The first mark sets where the table starts, each later one where it ends so far.
	public void mark()
	{
		int position = (int) stream.getPosition();
		if (!started)
		{
			started = true;
			offset = position;
		}
		else
			length = position - offset;
	}
}
