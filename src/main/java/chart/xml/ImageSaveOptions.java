package chart.xml;

public final class ImageSaveOptions
{
	public SaveFormat format;
	// 1 lays out without drawing effects
	public int mode;

	public ImageSaveOptions(SaveFormat format)
	{
		this.format = format;
	}
}
