package chart.xml;

// Output settings of a picture: its resolution in dots per inch.
public interface ImageFormat
{
	float getResolution();
}
