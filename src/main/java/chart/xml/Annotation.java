package chart.xml;

// A comment, revision or form field of a page; processed once it has been drawn.
public class Annotation
{
	public FieldInfo field;
	public boolean processed;
}
