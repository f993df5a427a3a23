package chart.xml;

// a frame an event listener hears of; a VML element's properties by id; a node of a drawing tree
// with the nodes appended to it and the data it shows (a chart, a diagram); a drawing frame: its
// content and its corners (position, extent; sizeMode 0 keeps the extent as given, else the
// chart it sits in scales it)
public class Frame extends FrameBase implements FrameParent, Cloneable
{
	public ValueStoreImpl properties = new ValueStoreImpl();
	public java.util.ArrayList<Frame> children = new java.util.ArrayList<>();
	public FrameContent content;
	public long position;
	public long extent;
	public int sizeMode;
	public boolean inline;
	public FrameParent parent;
	// what the frame shows as a drawing component
	public Component component;

	public Run getParentRun()
	{
		return parent instanceof Run ? (Run) parent : null;
	}

	public boolean isTopLevel()
	{
		return !(parent instanceof GroupFrame);
	}

	public Frame getRoot()
	{
		Frame frame = this;
		while (frame.parent instanceof Frame)
			frame = (Frame) frame.parent;
		return frame;
	}

	@Override
	public Object getFrameAttribute(int key)
	{
		return properties.get(key);
	}

	public boolean isShape()
	{
		return this instanceof ShapeFrame;
	}

	public void appendChild(Frame child)
	{
		children.add(child);
	}

	public void setData(Object data)
	{
		this.data = data;
	}

	public app.util.Bounds getBounds()
	{
		float x = Float.intBitsToFloat((int) position), y = geometry.PointMath.getY(position);
		return new app.util.Bounds(x, y, Float.intBitsToFloat((int) extent) - x, geometry.PointMath.getY(extent) - y);
	}

	public double getWidth()
	{
		return getBounds().width;
	}

	public double getHeight()
	{
		return getBounds().height;
	}

	public boolean isInline()
	{
		return inline;
	}

	public FrameParent getParent()
	{
		return parent;
	}

	public FrameCollection getChildFrames()
	{
		FrameCollection frames = new FrameCollection();
		frames.addAll(children);
		return frames;
	}

	// the line the frame is drawn with
	public CellRecord line;

	public CellRecord getLine()
	{
		return line;
	}

	public FrameSize getSize()
	{
		return new FrameSize((float) getWidth(), (float) getHeight());
	}

	// A copy with its own properties and effects; its child frames are shared (no caller asks for deep).
	public Frame copy(boolean deep)
	{
		try
		{
			Frame copy = (Frame) clone();
			copy.properties = properties.copy();
			copy.effects = new ShapeEffects();
			copy.effects.enabled = effects.enabled;
			copy.children = new java.util.ArrayList<>(children);
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public ShapeEffects effects = new ShapeEffects();

	public ShapeEffects getEffects()
	{
		return effects;
	}
}
