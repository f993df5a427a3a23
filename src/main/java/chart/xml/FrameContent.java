package chart.xml;

// What a drawing frame shows; the content type tells the kinds apart (5 picture, 11 content part).
public interface FrameContent
{
	int getContentType();

	ShapeTransform getTransform();

	void setTransform(ShapeTransform transform);
}
