/*
 * A plain holder with public fields and no behaviour; RenderUtils.apply fills outlineSpec,
 * frontFill and backFill, and the remaining fields are set by whoever builds the scene.
 */
package chart.xml;

import app.util.ColorValue;
import app.util.Point3;

// A shape's 3-D scene as the renderer takes it: camera, lights, extrusion, bevel and outline spec.
public class RenderItem
{
	public String shapeType;
	public float scaleX, scaleY;
	public long center, origin;
	public float rotationX, rotationY, rotationZ;
	public float rotation;
	public boolean movable;
	public boolean customShape;
	public Point3 cameraPosition;
	public float cameraAngle;
	public int geometryKind;
	public Point3 keyLightPosition, fillLightPosition;
	public float keyLightIntensity, fillLightIntensity, ambientIntensity;
	public boolean lightsEnabled;
	public float opacity;
	public float extrusionDepth;
	public int material;
	public int lighting;
	public ColorValue extrusionColor;
	public boolean hasBevel;
	public int bevelType;
	public float bevelWidth, bevelHeight;
	public int numbering;
	public boolean useShapeSize;
	/**
	 * RenderUtils.apply stores the spec itself, so later changes to its builder's fields show
	 * through this item.
	 */
	public RenderSpec outlineSpec;
	public Fill frontFill, backFill;
}
