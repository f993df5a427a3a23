package chart.xml;

// The version of the program that wrote a file: major in the upper 16 bits, minor below.
public class SpecHeader
{
	public int version;

	public int getVersion()
	{
		return version;
	}
}
