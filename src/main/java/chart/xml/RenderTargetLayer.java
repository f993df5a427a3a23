/*
 * Picks the layer each shape renders into. A set `fixedLayer` wins. Otherwise opacity mode 5121
 * goes to a leading layer placed first among the parent's children, and every other mode goes to a
 * trailing layer appended to the parent. Both layers are created once on first need and then
 * reused.
 */
package chart.xml;

import common.AppendLayer;
import common.Layer;
import common.LayerTemplate;
import common.PrependLayer;

public final class RenderTargetLayer extends LayerSelector {

	public PrependLayer leadingLayer;
	public AppendLayer trailingLayer;
	
	@Override
	public final boolean needsSeparateLayer(final ShapeElement form) {
		// A shape needs its own layer when it is excluded or its layer differs from the reference
		// shape's.
		return isExcluded(form) || selectLayer(form) != selectLayer(referenceShape);
	}

	public RenderTargetLayer(final LayerRoot root, final LayerTemplate prevSame) {
		super(root, prevSame);
	}

	@Override
	public final Layer selectLayer(final ShapeElement form) {
		if (fixedLayer != null) {
			return fixedLayer;
		}
		if (form.getShape().getOpacityMode() == 5121) {
			if (leadingLayer == null) {
				leadingLayer = new PrependLayer();
				leadingLayer.parent = parentLayer;
				// Index 0 puts the leading layer ahead of every existing child.
				parentLayer.children.add(0, leadingLayer);
			}
			return leadingLayer;
		} else {
			if (trailingLayer == null) {
				trailingLayer = new AppendLayer(1);
				parentLayer.append(trailingLayer);
			}
			return trailingLayer;
		}
	}
	
	@Override
	public final Layer defaultLayer() {
		// Shares the trailing layer with `selectLayer`, creating it at most once.
		if (trailingLayer == null) {
			trailingLayer = new AppendLayer(1);
			parentLayer.append(trailingLayer);
		}
		return trailingLayer;
	}
}
