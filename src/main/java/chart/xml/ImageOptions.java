package chart.xml;

// How shapes are written as images: embedded or linked, scale, resolution (dpi), smoothing.
public class ImageOptions
{
	public boolean embedded;
	public boolean resampleImages;
	public double resolution = 96;
	public float scale = 1f;
	public boolean smoothing = true;
}
