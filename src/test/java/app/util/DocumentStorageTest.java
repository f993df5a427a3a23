/*
 * Checks DocumentStorage lookup by name: findStream returns a stored StorageStream rewound to
 * position 0, and it returns null for a missing name or for an entry that is not a stream, while
 * getStream throws IllegalStateException naming the missing stream.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class DocumentStorageTest
{
	@Test
	public void findsStreamsByNameRewound()
	{
		DocumentStorage storage = new DocumentStorage(null);
		StorageStream stream = new StorageStream();
		stream.position = 77;
		storage.add("WordDocument", stream);
		storage.add("Dir", "not a stream");
		assertSame(stream, storage.findStream("WordDocument"));
		assertEquals(0L, stream.position);
		assertNull(storage.findStream("Dir"));
		assertNull(storage.findStream("Missing"));
		try
		{
			storage.getStream("Missing");
		}
		catch (IllegalStateException e)
		{
			assertEquals("Cannot find stream 'Missing' in the storage.", e.getMessage());
			return;
		}
		// Reached only if getStream did not throw.
		throw new AssertionError();
	}
}
