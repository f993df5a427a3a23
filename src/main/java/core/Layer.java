package core;

// A layer of a network: its stride, padding and dimensions.
public class Layer
{
	public int stride = 1;
	public int padding;
	public int[] dims;

	public int[] dims()
	{
		return dims;
	}
}
