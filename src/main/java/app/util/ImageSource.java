package app.util;

/**
 * Image data with its frames, loaded from a stream.
 */
public abstract class ImageSource
{
	public abstract void load(InputSource stream);

	public abstract String getFormatName();

	public abstract boolean isValid();

	public abstract void close();

	public abstract int getFrameCount();

	// MIME type of the first frame, or null.
	public abstract String getFormat();

	// Bytes of all frames.
	public abstract int getSize();
}
