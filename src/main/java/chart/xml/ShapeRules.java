package chart.xml;

public final class ShapeRules
{
	// A shape is drawn in 3-D when its scene turns it or its 3-D format extrudes or bevels it.
	public static boolean isSupported(Scene3d scene, Shape3d shape)
	{
		if (shape != null && (shape.extrusionHeight > 0 || shape.bevelTop != null))
			return true;
		if (scene == null || scene.camera == null)
			return false;
		Rotation r = scene.camera.rotation;
		return scene.camera.preset != 18 || r != null && (r.latitude.value != 0 || r.longitude.value != 0 || r.revolution.value != 0);
	}

	// A shape is copied before drawing when its effects are on or its picture has fills to reset.
	public static boolean needsCopy(Frame shape)
	{
		return shape.getEffects().enabled || shape.getImageData() != null && shape.getImageData().getFills().table.getKeys().count > 0;
	}
}
