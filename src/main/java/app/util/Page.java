package app.util;

// A page of the output: its size (packed points), layout info, label, key and drawn content.
public class Page
{
	public long size;
	public Object layoutInfo;
	public String label;
	public Object key = new Object();
	public PartList content = new PartList();

	public Page(long size, Object layoutInfo, String label)
	{
		this.size = size;
		this.layoutInfo = layoutInfo;
		this.label = label;
	}
}
