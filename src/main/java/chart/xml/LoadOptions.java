package chart.xml;

// How an RTF document is read; compatible keeps the table layout of older writers.
public final class LoadOptions
{
	public boolean compatible;

	public boolean isCompatible()
	{
		return compatible;
	}
}
