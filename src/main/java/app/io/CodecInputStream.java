package app.io;

import java.io.InputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

// Inflates a stream; raw means deflate data without the zlib header.
public class CodecInputStream extends InflaterInputStream
{
	public CodecInputStream( InputStream in, boolean raw )
	{
		super( in, new Inflater( raw ) );
	}
}
