package chart.xml;

import app.util.Codec;

// Writes a shape's image as a part of the output package; the content links to it by name.
public class LinkingCodec extends Codec
{
	public LinkingCodec(DrawingShape shape, OutputPackage target)
	{
		super(0);
		image = shape;
		output = target;
	}

	@Override
	public String encode(byte[] data, int length, int format, boolean alpha)
	{
		return ((OutputPackage) output).addImage(data, length, format);
	}
}
