/*
 * Keeps the inputs subclasses choose layers from: the root's layer as parent, an optional template
 * layer, a reference shape and excluded shapes; the choice itself is abstract.
 */
package chart.xml;

import common.Layer;
import common.LayerTemplate;
import java.util.HashSet;

// Chooses the render layer each shape goes to, relative to a reference shape.
public abstract class LayerSelector
{
	public Layer parentLayer;
	public Layer fixedLayer;
	public ShapeElement referenceShape;
	public HashSet<ShapeElement> excluded = new HashSet<>();

	public LayerSelector(LayerRoot root, LayerTemplate template)
	{
		parentLayer = root.layer;
		// With a null template fixedLayer stays null.
		if (template != null)
			fixedLayer = template.layer;
	}

	public boolean isExcluded(ShapeElement shape)
	{
		return excluded.contains(shape);
	}

	public abstract boolean needsSeparateLayer(ShapeElement shape);

	public abstract Layer selectLayer(ShapeElement shape);

	public abstract Layer defaultLayer();
}
