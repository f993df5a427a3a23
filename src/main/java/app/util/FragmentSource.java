package app.util;

// Text held in a stream from its position on, in the coder's encoding.
public class FragmentSource
{
	public InputSource source;
	public CharsetCoder coder;
	public boolean closeAfter;

	public FragmentSource(InputSource source, CharsetCoder coder, boolean closeAfter)
	{
		this.source = source;
		this.coder = coder;
		this.closeAfter = closeAfter;
	}

	public String text()
	{
		byte[] bytes = new byte[(int) (source.length() - source.getPosition())];
		source.readFully(bytes);
		if(closeAfter)
			source.close();
		char[] chars = new char[coder.maxCharsFor(bytes.length)];
		return new String(chars, 0, coder.getChars(bytes, 0, bytes.length, chars, 0));
	}
}
