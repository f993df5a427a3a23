package chart.xml;

/**
 * A scene's camera: its PresetTables.CAMERA index, field of view, zoom (1 is 100%) and rotation.
 */
public class Camera
{
	public int preset = 18;
	public Angle fov;
	public double zoom = 1.0;
	public Rotation rotation;

	public double getFieldOfView()
	{
		return fov == null ? 0 : fov.degrees();
	}
}
