/*
 * Hands out PullReaders, either declaring IOException or declaring no checked exception.
 */
package app.util;

import java.io.IOException;

public interface ReaderSource
{
	PullReader createReader() throws IOException;

	PullReader createReaderUnchecked();
}
