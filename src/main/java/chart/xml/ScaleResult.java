package chart.xml;

import app.util.Matrix;

// What a shape is drawn with (transform) and what its children get (childTransform).
public class ScaleResult
{
	public Matrix transform;
	public Matrix childTransform;
}
