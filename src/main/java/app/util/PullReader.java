package app.util;

import java.io.IOException;

// Pulls the next unit (byte or char), or -1 at the end.
public interface PullReader
{
	int read() throws IOException;
}
