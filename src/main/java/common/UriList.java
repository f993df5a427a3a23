package common;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A fixed list of URIs.
 */
public final class UriList extends ArrayList<String>
{
	public UriList(String... uris)
	{
		super(Arrays.asList(uris));
	}
}
