package chart.xml;

import app.util.ByteSink;

// A named package entry with its bytes.
public class ZipEntryData
{
	public String name;
	public ByteSink data = new ByteSink(0);

	public ZipEntryData(String name)
	{
		this.name = name;
	}
}
