/*
 * Tests the provider's id lookup through a content provider registered with Robolectric, its byte
 * padding, and two numeric helpers. setUp clears the identifier manager's static instance, cached
 * id and observer so that each test starts fresh.
 */
package app.oaid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import vivo.IdentifierManager;

@RunWith(RobolectricTestRunner.class)
public class VivoOaidProviderTest {
	/**
	 * Keeps the fake provider's other methods but answers with the URI's last path segment plus
	 * "-1", so the result shows which path was queried.
	 */
	public static class VivoProvider extends OaidFetcherTest.IdProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"value"});
			cursor.addRow(new Object[] {uri.getLastPathSegment() + "-1"});
			return cursor;
		}
	}

	Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		IdentifierManager.instance = null;
		IdentifierManager.oaid = null;
		IdentifierManager.oaidObserver = null;
	}

	@Test
	public void noServiceGivesNull() {
		assertNull(new VivoOaidProvider(0).getId(context));
	}

	@Test
	public void readsOaidAndWatchesIt() {
		Robolectric.setupContentProvider(VivoProvider.class, "com.vivo.vms.IdProvider");
		ProviderInfo info = new ProviderInfo();
		info.authority = "com.vivo.vms.IdProvider";
		info.name = VivoProvider.class.getName();
		info.packageName = context.getPackageName();
		Shadows.shadowOf(context.getPackageManager()).addOrUpdateProvider(info);

		// The id comes back as OAID-1, so the queried path ends in OAID, and an observer is stored
		// for it.
		assertEquals("OAID-1", new VivoOaidProvider(0).getId(context));
		assertNotNull(IdentifierManager.oaidObserver);
	}

	@Test
	public void padsWithTheComplementOfTheLastBit() {
		VivoOaidProvider p = new VivoOaidProvider(0);
		// The data ends at index 1 with 3, whose low bit is 1, so both pad bytes are filled with
		// 0. pad returns 2, and so does unpad.
		byte[] odd = {7, 3, 0, 0};
		assertEquals(2, p.pad(odd, 2));
		assertArrayEquals(new byte[] {7, 3, 0, 0}, odd);
		assertEquals(2, p.unpad(odd));
		// 2 has low bit 0, so the pad bytes become 0xFF, which reads as -1.
		byte[] even = {7, 2, 9, 9};
		assertEquals(2, p.pad(even, 2));
		assertArrayEquals(new byte[] {7, 2, -1, -1}, even);
		assertEquals(2, p.unpad(even));
		// With no data byte before the padding, the fill is 0xFF.
		byte[] whole = {4, 4};
		assertEquals(2, p.pad(whole, 0));
		assertArrayEquals(new byte[] {-1, -1}, whole);
	}

	@Test
	public void lengthAndSlope() {
		VivoOaidProvider p = new VivoOaidProvider(0);
		// 3 is the length of the vector (1, 2, 2), since sqrt(1 + 4 + 4) = 3.
		assertEquals(3.0, p.compute(1, 2, 2), 0);
		assertEquals(2.0, p.combine(2, 45), 1e-9);
	}
}
