package chart.xml;

public class ImportOptions
{
	// the format level shapes are imported for
	public int compliance;

	public int getCompliance()
	{
		return compliance;
	}
}
