package common;

import java.util.HashMap;

/**
 * Base of the flag and value bundles; extraData holds values beyond the usual ones.
 */
public abstract class AbstractFlags
{
	public int kind;
	public HashMap<Integer, Object> extraData;

	public AbstractFlags(int kind)
	{
		this.kind = kind;
	}

	public final boolean hasExtra()
	{
		return extraData != null && !extraData.isEmpty();
	}

	public final HashMap<Integer, Object> copyExtra()
	{
		return new HashMap<>(extraData);
	}
}
