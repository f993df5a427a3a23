package app.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class ByteStringObjectTest {
	@Test
	public void contentHoldsTheStreamBytes() {
		byte[] bytes = {1, 2, 3};
		PdfReference ref = new PdfReference();
		ByteStringObject fromRef = new ByteStringObject(ref, bytes);
		assertSame(bytes, ((MemoryContent) fromRef.getContent()).data.bytes);
		assertSame(ref, fromRef.streamRef);
		assertNull(fromRef.dictionary);

		PdfStreamData data = new PdfStreamData();
		data.dictionary = new PdfStreamData();
		data.data = ByteData.wrap(bytes);
		ByteStringObject fromData = new ByteStringObject(data);
		assertSame(data.data, ((MemoryContent) fromData.getContent()).data);
		assertSame(data.dictionary, fromData.dictionary);
		assertNull(fromData.streamRef);
	}
}
