/*
 * Wraps a stream so that reads return the zlib-inflated bytes of its data.
 */
package app.codec;

import java.io.InputStream;
import java.util.zip.InflaterInputStream;

// Reads zlib-deflated data.
public class Inflater
{
	public InputStream wrap( InputStream in )
	{
		return new InflaterInputStream( in );
	}
}
