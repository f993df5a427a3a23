package chart.xml;

// a frame an event listener hears of; a VML element's properties by id; a node of a drawing tree
// with the nodes appended to it and the data it shows (a chart, a diagram)
public class Frame
{
	public ValueStoreImpl properties = new ValueStoreImpl();
	public java.util.ArrayList<Frame> children = new java.util.ArrayList<>();
	public Object data;

	public void appendChild(Frame child)
	{
		children.add(child);
	}

	public void setData(Object data)
	{
		this.data = data;
	}
}
