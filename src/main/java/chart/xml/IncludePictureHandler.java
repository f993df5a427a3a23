package chart.xml;

// The picture a reader should show (\shppict): the \pict inside goes to a PictureHandler.
public final class IncludePictureHandler extends ControlHandler
{
	public IncludePictureHandler(RtfReader reader)
	{
		super(reader);
	}
}
