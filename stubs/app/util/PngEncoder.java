package app.util;

// Stand-in for the EMF renderer that draws plain EMF records onto a PNG device: draws nothing.
// Its PNG-writer role below (alpha factors, alpha fade, box blur) is real.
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

	// Scales the image's alpha by each alpha factor, then writes it as PNG; gives the bytes.
	public byte[] encode()
	{
		android.graphics.Bitmap b = image.bitmap;
		for( Object p : parameters )
			if( p instanceof Float )
				for( int y = 0; y < b.getHeight(); y++ )
					scaleAlpha( y, (Float) p );
		java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
		b.compress( android.graphics.Bitmap.CompressFormat.PNG, 100, png );
		return bytes = png.toByteArray();
	}

	public byte[] toByteArray()
	{
		return bytes;
	}

	public PngEncoder( byte[] data )
	{
		this( new PngImage( data ) );
	}

	// The painter drawing on the image; flush writes what it drew.
	public Painter getGraphics()
	{
		Painter painter = new Painter( image );
		painter.begin();
		return painter;
	}

	public void flush()
	{
		encode();
	}

	// The alpha of each row scaled from endAlpha at the top to startAlpha at the bottom row (0-255),
	// the row the mirrored picture starts from; then written as PNG.
	public void applyAlphaGradient( int startAlpha, int endAlpha )
	{
		int h = image.bitmap.getHeight();
		for( int y = 0; y < h; y++ )
			scaleAlpha( y, ( h == 1 ? startAlpha : endAlpha + ( startAlpha - endAlpha ) * y / (float) ( h - 1 ) ) / 255f );
		encode();
	}

	// the alpha of row y scaled by f
	private void scaleAlpha( int y, float f )
	{
		android.graphics.Bitmap b = image.bitmap;
		for( int x = 0; x < b.getWidth(); x++ )
		{
			int c = b.getPixel( x, y );
			b.setPixel( x, y, Math.round( ( c >>> 24 ) * f ) << 24 | c & 0xffffff );
		}
	}

	// Blurs the image by radius pixels: three box blurs of a third of it, near a Gaussian.
	public void setRadius( int radius )
	{
		blur( Math.max( 1, Math.round( radius / 3f ) ), radius > 0 ? 3 : 0 );
	}

	// one box blur pass of the radius
	public void blurOnce( int radius )
	{
		blur( radius, radius > 0 ? 1 : 0 );
	}

	// passes box blurs of radius r, across then down
	private void blur( int r, int passes )
	{
		android.graphics.Bitmap b = image.bitmap;
		int w = b.getWidth(), h = b.getHeight();
		int[] px = new int[w * h];
		b.getPixels( px, 0, w, 0, 0, w, h );
		for( int pass = 0; pass < passes; pass++ )
			px = boxBlur( boxBlur( px, w, h, r, true ), w, h, r, false );
		b.setPixels( px, 0, w, 0, 0, w, h );
	}

	private static int[] boxBlur( int[] px, int w, int h, int r, boolean horizontal )
	{
		int[] out = new int[px.length];
		int lines = horizontal ? h : w, len = horizontal ? w : h;
		for( int line = 0; line < lines; line++ )
			for( int i = 0; i < len; i++ )
			{
				int[] sum = new int[4];
				for( int k = i - r; k <= i + r; k++ )
				{
					// edges count as transparent
					if( k < 0 || k >= len )
						continue;
					int c = px[horizontal ? line * w + k : k * w + line];
					sum[0] += c >>> 24;
					sum[1] += c >> 16 & 0xff;
					sum[2] += c >> 8 & 0xff;
					sum[3] += c & 0xff;
				}
				int n = 2 * r + 1;
				out[horizontal ? line * w + i : i * w + line] = sum[0] / n << 24 | sum[1] / n << 16 | sum[2] / n << 8 | sum[3] / n;
			}
		return out;
	}
}
