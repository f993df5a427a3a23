package chart.xml;

import app.util.ItemList;

/**
 * A scene's 3-D setting (scene3d); create makes its camera and light rig at once, otherwise they
 * are made on first use.
 */
public class Scene3d
{
	public Camera camera;
	public LightRig lightRig;
	public Backdrop backdrop;
	public ItemList<Extension> extensions;

	public Scene3d(boolean create)
	{
		if (create)
		{
			camera = new Camera();
			lightRig = new LightRig();
		}
	}

	public Camera getCamera()
	{
		if (camera == null)
			camera = new Camera();
		return camera;
	}

	public LightRig getLightRig()
	{
		if (lightRig == null)
			lightRig = new LightRig();
		return lightRig;
	}
}
