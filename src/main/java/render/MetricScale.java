package render;

// Underline factors of a font at one size, in points per character: line thickness and depth
// below the baseline by underline kind, and the two line depths of double and wavy lines.
public class MetricScale
{
	public float plain;
	public float single;
	public float doubled;
	public float wavy;
	public float dashed;
	public float heavy;
	public float heavyOffset;
	public float dashedOffset;
	public float[] wavyLines = new float[2];
	public float[] doubleLines = new float[2];

	// from the font's underline thickness and depth
	public void setUnderline(float thickness, float depth)
	{
		plain = depth;
		single = doubled = wavy = dashed = thickness;
		heavy = thickness * 2;
		heavyOffset = depth + thickness / 2;
		dashedOffset = depth;
		doubleLines[0] = depth;
		doubleLines[1] = depth + thickness * 2;
		wavyLines[0] = depth - thickness;
		wavyLines[1] = depth + thickness;
	}
}
