package common;

// A layer choice carried over from the previous selector of the same kind.
public class LayerTemplate
{
	public Layer layer;
}
