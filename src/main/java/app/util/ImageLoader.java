package app.util;

/**
 * Image loading settings.
 */
public final class ImageLoader
{
	public static final class Options
	{
		// Image format: 8 camera raw, 9 GIF, others go to the platform decoder.
		public Integer format;
	}
}
