package chart.xml;

// Section data from an extension list (property 10010), kept as read.
public class SectionExtension
{
	public Object value;
}
