package chart.xml;

// Something holding frame attributes by key.
public abstract class FrameBase
{
	public abstract Object getFrameAttribute(int key);
}
