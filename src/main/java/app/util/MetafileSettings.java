package app.util;

// How metafiles are drawn.
public class MetafileSettings
{
	public boolean useCanvasScale;
	public boolean faithfulMode;
	public Object context;
}
