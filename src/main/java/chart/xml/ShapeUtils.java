package chart.xml;

// Facts of the PresetTables.CAMERA presets.
public final class ShapeUtils
{
	// oblique (0), parallel (1: orthographic, isometric) or perspective (2)
	public static int getKind(int preset)
	{
		if (preset <= 8 || preset >= 39 && preset <= 46)
			return 0;
		if (preset >= 18 && preset <= 38)
			return 1;
		return 2;
	}

	// The direction an oblique camera looks from (top left ... bottom right), 0 for others.
	public static float getAngle(int preset)
	{
		int[] legacy = { 225, 270, 315, 180, 0, 0, 135, 90, 45 };
		int[] oblique = { 225, 270, 315, 180, 0, 135, 90, 45 };
		if (preset <= 8)
			return legacy[preset];
		if (preset >= 39 && preset <= 46)
			return oblique[preset - 39];
		return 0;
	}

	// A preset's camera: unturned, with a 45 degree field of view for perspective presets.
	public static Camera getPreset(int preset)
	{
		Camera camera = new Camera();
		camera.preset = preset;
		camera.fov = new Angle(getKind(preset) == 2 ? 45 * 60000 : 0);
		camera.rotation = new Rotation();
		camera.rotation.latitude = new Angle(0);
		camera.rotation.longitude = new Angle(0);
		camera.rotation.revolution = new Angle(0);
		return camera;
	}
}
