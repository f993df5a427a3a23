package chart.xml;

// A picture's embedded bytes and the link it may come from instead.
public final class ImageTarget
{
	public byte[] data;
	public String link;

	public final void setData(byte[] data)
	{
		this.data = data;
	}

	public final byte[] getData()
	{
		return data;
	}

	public final String getLink()
	{
		return link;
	}

	public final boolean hasData()
	{
		return data != null && data.length > 0;
	}
}
