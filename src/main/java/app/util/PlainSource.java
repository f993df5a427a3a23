/*
 * load reads from the stream's position to its end and adds those bytes as one frame. getFormat
 * decodes only the bounds of the first frame to get its MIME type, which getFormatName shortens
 * and isValid tests for null.
 */
package app.util;

import android.graphics.BitmapFactory;
import java.util.ArrayList;

/**
 * Image data taken as it is: the rest of the stream is one frame.
 */
public class PlainSource extends ImageSource
{
	public InputSource stream;
	public ArrayList<byte[]> frames = new ArrayList<>();

	public PlainSource(InputSource stream)
	{
		this.stream = stream;
	}

	@Override
	public void load(InputSource stream)
	{
		byte[] data = new byte[(int)(stream.length() - stream.getPosition())];
		stream.readFully(data);
		frames.add(data);
	}

	// Short name of the first frame's type, e.g. "png".
	@Override
	public String getFormatName()
	{
		String type = getFormat();
		// For example, image/png gives png; with no slash, indexOf returns -1 and the whole type
		// is kept.
		return type == null ? null : type.substring(type.indexOf('/') + 1);
	}

	@Override
	public final boolean isValid()
	{
		return getFormat() != null;
	}

	@Override
	public final void close()
	{
		stream.close();
	}

	@Override
	public final int getFrameCount()
	{
		return frames.size();
	}

	@Override
	public final String getFormat()
	{
		if (frames.isEmpty())
			return null;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		// Decodes bounds only: outMimeType is filled without building a bitmap, and it is null
		// when the bytes can't be decoded.
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(frames.get(0), 0, frames.get(0).length, bounds);
		return bounds.outMimeType;
	}

	@Override
	public final int getSize()
	{
		int size = 0;
		for (byte[] frame : frames)
			size += frame.length;
		return size;
	}
}
