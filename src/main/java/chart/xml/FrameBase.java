package chart.xml;

// Something holding frame attributes by key.
public abstract class FrameBase extends Element
{
	public abstract Object getFrameAttribute(int key);
}
