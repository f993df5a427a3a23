package app.util;

// Encodes the data of a PDF stream and names itself in the stream's dictionary.
public interface StreamFilter
{
	void encode(LeByteSink data, LeByteSink encoded, Object options);

	void writeFilterEntry(ObjectWriter buffer);
}
