package chart.xml;

// Something holding frame attributes by key.
public abstract class FrameBase extends DrawingShape
{
	public abstract Object getFrameAttribute(int key);
}
