/*
 * Reads every remaining byte of an input source and decodes them in one pass, using the given
 * coder or, when detectBom is set, the coder that a leading byte order mark picks.
 */
package common;

import app.util.CharsetCoder;
import app.util.CodecRegistry;
import app.util.InputSource;

// Reads text from a stream; with detectBom a byte order mark picks the encoding.
public class TextReader
{
	public InputSource input;
	public CharsetCoder encoding;
	public boolean detectBom;

	public TextReader(InputSource input, CharsetCoder encoding, boolean detectBom)
	{
		this.input = input;
		this.encoding = encoding;
		this.detectBom = detectBom;
	}

	// The rest of the stream as text.
	public String readToEnd()
	{
		// The array runs from the current position to the end, so bytes already consumed are not
		// decoded again.
		byte[] bytes = new byte[(int) (input.length() - input.getPosition())];
		input.readFully(bytes, 0, bytes.length);
		int start = 0;
		CharsetCoder coder = encoding;
		// A matched mark switches the coder and moves the decode start past the mark, so the mark
		// never reaches the text.
		if (detectBom && bytes.length >= 3 && (bytes[0] & 255) == 0xEF && (bytes[1] & 255) == 0xBB && (bytes[2] & 255) == 0xBF)
		{
			coder = CodecRegistry.lookup(65001);
			start = 3;
		}
		else if (detectBom && bytes.length >= 2 && (bytes[0] & 255) == 0xFF && (bytes[1] & 255) == 0xFE)
		{
			coder = CodecRegistry.lookup(1200);
			start = 2;
		}
		else if (detectBom && bytes.length >= 2 && (bytes[0] & 255) == 0xFE && (bytes[1] & 255) == 0xFF)
		{
			coder = CodecRegistry.lookup(1201);
			start = 2;
		}
		// The buffer is sized for the worst case, and the string keeps only the count that
		// getChars returns; for example, five bytes starting EF BB BF decode just the last two.
		char[] chars = new char[coder.maxCharsFor(bytes.length - start)];
		return new String(chars, 0, coder.getChars(bytes, start, bytes.length - start, chars, 0));
	}

	public void close()
	{
		input.closeSource();
	}
}
