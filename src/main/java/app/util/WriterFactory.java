package app.util;

import java.io.OutputStream;

/**
 * Defines a factory that generates writers.
 */
public interface WriterFactory<T extends ContentObject> extends WriterSource<T>
{
	/**
	 * Creates a writer.
	 * @param stream Specifies a stream to output to.
	 * @return Returns a new writer.
	 */
	public ContentWriter createWriter( OutputStream stream );

}
