package chart.xml;

/**
 * A scene's light rig: PresetTables indexes of its direction and rig, and its rotation.
 */
public class LightRig
{
	public int direction = 1;
	public int rig = 13;
	public Rotation rotation;
}
