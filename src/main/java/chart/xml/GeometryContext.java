package chart.xml;

import app.util.Matrix;

// The scale state geometry is computed in.
public class GeometryContext
{
	public ScaleState scaleState = new ScaleState();

	public ScaleState getScaleState()
	{
		return scaleState;
	}

	// Scales by the state's scale times sx, sy, then turns by its angle when rotate is set; children get sx, sy alone.
	public ScaleResult compute(float sx, float sy, boolean rotate)
	{
		ScaleResult result = new ScaleResult();
		result.transform = new Matrix();
		result.transform.scale((float) (scaleState.scaleX * sx), (float) (scaleState.scaleY * sy));
		if (rotate && scaleState.angle != 0)
			result.transform.rotate((float) scaleState.angle, 0L);
		result.childTransform = new Matrix();
		result.childTransform.scale(sx, sy);
		return result;
	}
}
