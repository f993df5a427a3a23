package app.codec;

// A stream codec: its parameter tells whether the data is raw deflate (no zlib header).
public interface StreamCodec
{
	boolean parameter();
}
