package chart.xml;

// A content part's bytes and content type.
public class ContentStream
{
	public String contentType;
	public app.util.InputSource stream;
}
