package chart.xml;

public final class ImageSaveOptions
{
	public SaveFormat format;

	public ImageSaveOptions(SaveFormat format)
	{
		this.format = format;
	}
}
