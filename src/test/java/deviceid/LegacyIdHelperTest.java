/*
 * Checks that the legacy device id falls back to a fixed placeholder when nothing is stored. Once
 * a device_id file exists, its contents without the trailing newline are returned, and a cached
 * record carries an Adler-32 checksum of the id, source, timestamp and install id.
 */
package deviceid;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.Adler32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LegacyIdHelperTest {
	@Test
	public void readsStoredIdOrGivesPlaceholder() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Both static caches are cleared so the first call cannot reuse an id left by an earlier
		// test.
		IdStore.cached = null;
		IdProvider.instance = null;
		assertEquals("ffffffffffffffffffffffff", LegacyIdHelper.getLegacyDeviceId(context));

		Files.write(new File(context.getFilesDir(), "device_id").toPath(), "a1b2\n".getBytes(StandardCharsets.UTF_8));
		assertEquals("a1b2", LegacyIdHelper.getLegacyDeviceId(context));

		IdRecord record = IdStore.cached;
		assertEquals(record.source, record.installId);
		Adler32 sum = new Adler32();
		// The concatenation order here must match the one used to build the record's checksum.
		sum.update(("a1b2" + record.source + record.timestamp + record.installId).getBytes());
		assertEquals(sum.getValue(), record.checksum);
	}
}
