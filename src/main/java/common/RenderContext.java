package common;

import chart.xml.RenderOptions;
import chart.xml.TransformStack;

// The state of one render: the size drawn to, the transforms in force and the options.
public class RenderContext
{
	public long size;
	public TransformStack transforms = new TransformStack();
	public RenderOptions options;

	public RenderContext(RenderOptions options)
	{
		this.options = options;
	}
}
