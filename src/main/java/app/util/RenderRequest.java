package app.util;

import android.graphics.Matrix;

/**
 * A request to draw an image into a target drawing through a transform.
 */
public final class RenderRequest
{
	public Drawing target;
	public Matrix transform;
	// Whether the image's alpha channel is decoded as its own image.
	public boolean allowAlpha;

	public final Drawing getTarget()
	{
		return target;
	}
}
