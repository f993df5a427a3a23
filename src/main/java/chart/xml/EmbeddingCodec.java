package chart.xml;

import app.util.Codec;
import java.util.Arrays;
import java.util.Base64;

// Writes a shape's image into the content itself, as base64 text.
public class EmbeddingCodec extends Codec
{
	public EmbeddingCodec(DrawingShape shape, OutputPackage target)
	{
		super(0);
		image = shape;
		output = target;
	}

	@Override
	public String encode(byte[] data, int length, int format, boolean alpha)
	{
		return Base64.getEncoder().encodeToString(Arrays.copyOf(data, length));
	}
}
