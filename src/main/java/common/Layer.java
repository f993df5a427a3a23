package common;

import java.util.ArrayList;

// A render layer in the layer tree.
public class Layer
{
	public Layer parent;
	public ArrayList<Layer> children = new ArrayList<>();

	// Adds a layer as the last child.
	public void append(Layer layer)
	{
		layer.parent = this;
		children.add(layer);
	}
}
