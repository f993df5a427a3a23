package chart.xml;

import java.io.ByteArrayOutputStream;

// A picture (\pict): its hex data is kept with the document's pictures.
public final class PictureHandler extends DestinationHandler
{
	public ByteArrayOutputStream data = new ByteArrayOutputStream();

	public PictureHandler(RtfReader reader)
	{
		super(reader, 0);
	}

	@Override
	public boolean isActive()
	{
		return true;
	}

	@Override
	public void onText(RtfToken t)
	{
		data.writeBytes(t.getBytes());
	}

	@Override
	public void onGroupEnd()
	{
		reader.document.pictures.add(data.toByteArray());
	}
}
