/*
 * Wraps a byte stream in a UTF-8 reader and returns one UTF-16 char per read call, or -1 at the
 * end of input.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

// Reads UTF-8 text char by char.
public class CharReader implements PullReader
{
	public Reader reader;

	public CharReader(InputStream in)
	{
		reader = new InputStreamReader(in, StandardCharsets.UTF_8);
	}

	@Override
	public int read() throws IOException
	{
		return reader.read();
	}
}
