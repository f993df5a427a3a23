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

	// As a PNG writer: the image and its parameters (Float alpha factors), and the bytes written.
	public PngImage image;
	public java.util.ArrayList<Object> parameters = new java.util.ArrayList<>();
	public byte[] bytes;

	public PngEncoder( PngImage image )
	{
		this.image = image;
	}

	public java.util.ArrayList<Object> getParameters()
	{
		return parameters;
	}

	// Scales the image's alpha by each alpha factor, then writes it as PNG.
	public void encode()
	{
		android.graphics.Bitmap b = image.bitmap;
		for( Object p : parameters )
			if( p instanceof Float )
				for( int y = 0; y < b.getHeight(); y++ )
					for( int x = 0; x < b.getWidth(); x++ )
					{
						int c = b.getPixel( x, y );
						b.setPixel( x, y, Math.round( ( c >>> 24 ) * (Float) p ) << 24 | c & 0xffffff );
					}
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		b.compress( android.graphics.Bitmap.CompressFormat.PNG, 100, png );
		bytes = png.toByteArray();
	}

	public byte[] toByteArray()
	{
		return bytes;
	}
}
