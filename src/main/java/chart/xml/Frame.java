package chart.xml;

// a frame an event listener hears of; a VML element's properties by id
public class Frame
{
	public ValueStoreImpl properties = new ValueStoreImpl();
}
