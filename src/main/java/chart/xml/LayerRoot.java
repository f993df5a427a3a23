package chart.xml;

import common.Layer;

// The layer a selector puts new layers under.
public class LayerRoot
{
	public Layer layer = new Layer();
}
