package chart.xml;

// Settings of one bitmap save: encoder, JPEG quality, scale, resolution, smoothing.
public class ImageSaveParams
{
	public SaveFormat encoder;
	public boolean jpeg;
	public int quality = 85;
	public float scale = 1f;
	public double resolution = 96;
	public boolean smoothing;
	public ImageSaveOptions settings;

	public ImageSaveParams(SaveFormat encoder)
	{
		this.encoder = encoder;
		settings = new ImageSaveOptions(encoder);
	}

	public void setResolution(double dpi)
	{
		resolution = dpi;
	}
}
