package chart.xml;

// The naming texts a shape element carries.
public interface TextInfo
{
	String getName();

	String getLabel();

	String getCaption();
}
