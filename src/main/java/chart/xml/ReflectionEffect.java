package chart.xml;

// A reflection: its alignment, blur, how far below the shape it starts (distance), the part of the
// shape it shows (endPosition, 0..1) and its alpha from start to end (0..1).
public class ReflectionEffect
{
	public int alignment;
	public double blurRadius;
	public double distance;
	public double endPosition;
	public double startAlpha;
	public double endAlpha;
}
