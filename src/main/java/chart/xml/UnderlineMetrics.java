package chart.xml;

// Sums over the characters of an underline: thickness, depth below the baseline and the two line
// depths of double and wavy lines; length is the character count they are averaged by.
public class UnderlineMetrics
{
	public int type;
	public float thickness;
	public float offset;
	public float[] lines = new float[2];
	public int length;

	public UnderlineMetrics(int type)
	{
		this.type = type;
	}
}
