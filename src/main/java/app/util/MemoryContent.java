package app.util;

/**
 * Stream content held in memory.
 */
public class MemoryContent extends PdfByteContent {
	public ByteData data;

	public MemoryContent(ByteData data) {
		this.data = data;
	}
}
