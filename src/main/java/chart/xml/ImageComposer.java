package chart.xml;

public final class ImageComposer
{
	// The first image with its alpha capped by the second's (by what the second leaves uncovered when
	// invert): ImageRenderer's merge.
	public static byte[] compose(byte[] image, byte[] mask, boolean invert)
	{
		return ImageRenderer.mergeImages(image, mask, invert);
	}
}
