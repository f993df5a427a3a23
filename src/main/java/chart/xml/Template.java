package chart.xml;

// A template of a chart document; copied with the document.
public class Template extends common.ModelObject
{
	public Template(int kind)
	{
		super(kind);
	}
}
