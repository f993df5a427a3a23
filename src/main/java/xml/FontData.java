package xml;

// A font given by its data, as text such as a data URI.
public class FontData implements FontSource
{
	public String data;

	public FontData( String data )
	{
		this.data = data;
	}

	@Override
	public String toString()
	{
		return data;
	}
}
