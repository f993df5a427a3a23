package app.util;

// Stand-in for the EMF renderer that draws plain EMF records onto a PNG device: draws nothing.
public class PngEncoder implements Disposable
{
	public RenderingContext context = new RenderingContext();

	public PngEncoder( MetafileImage source, EmfPlusReader reader, boolean drawEnabled, LoadOptions options )
	{
	}

	public void renderRecord( int type )
	{
	}

	@Override
	public void dispose()
	{
	}
}
