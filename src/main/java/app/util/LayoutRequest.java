package app.util;

// A decode request: the metafile's data and the settings it is decoded with.
public class LayoutRequest
{
	public InputSource input;
	public MetafileSettings settings;

	public LayoutRequest( InputSource input, MetafileSettings settings )
	{
		this.input = input;
		this.settings = settings;
	}

	public InputSource getInput()
	{
		return input;
	}
}
