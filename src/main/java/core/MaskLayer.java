package core;

// A layer applying a square kernel.
public class MaskLayer extends Layer
{
	public int kernelSize = 1;
}
