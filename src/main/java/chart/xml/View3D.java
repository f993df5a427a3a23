/*
 * Plain fields: depth and height start at 100, perspective at 30, rotations at 0.
 */
package chart.xml;

import app.util.ItemList;

// How a 3-D chart is viewed.
public final class View3D
{
	public int rotationX;
	public int rotationY;
	public boolean hasRotationY;
	public int depthPercent = 100;
	public int heightPercent = 100;
	public int perspective = 30;
	public boolean rightAngleAxes;
	public ItemList<Extension> extensionList;
}
