package chart.xml;

// What a chart is rendered for: the host document, the save options and the renderer.
public class Context
{
	public EvalHost host;
	public ImageSaveOptions options;
	public Object renderer;

	public EvalHost getHost()
	{
		return host;
	}

	public ImageSaveOptions getOptions()
	{
		return options;
	}
}
