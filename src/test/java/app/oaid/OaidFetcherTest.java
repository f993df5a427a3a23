/*
 * Tests OaidFetcher reading an id from a content provider registered through Robolectric, its
 * numeric operations by mode, and its page handling. The fake provider counts queries and answers
 * with one row: the value, a status code and an expiry a minute ahead. setUp resets these static
 * fields and the manager singleton so each test starts without a cached id.
 */
package app.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import flyme.OpenIdManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import xml.ContentResponse;
import xml.PageData;
import xml.Request;

@RunWith(RobolectricTestRunner.class)
public class OaidFetcherTest {
	public static class IdProvider extends ContentProvider {
		/**
		 * Static so the test can read and set them around the fetcher's queries; setUp resets
		 * both.
		 */
		static int queries;
		static int code = 1000;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			queries++;
			MatrixCursor cursor = new MatrixCursor(new String[] {"value", "code", "expired"});
			// The value echoes the first selection argument, so the result shows which id kind was
			// asked for.
			cursor.addRow(new Object[] {"id-" + args[0], code, System.currentTimeMillis() + 60000});
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		OpenIdManager.instance = null;
		IdProvider.queries = 0;
		IdProvider.code = 1000;
	}

	void install() {
		// Creates the provider under the authority and registers its ProviderInfo with the package
		// manager, so the authority resolves to it.
		Robolectric.setupContentProvider(IdProvider.class, "com.meizu.flyme.openidsdk");
		ProviderInfo info = new ProviderInfo();
		info.authority = "com.meizu.flyme.openidsdk";
		info.name = IdProvider.class.getName();
		info.packageName = context.getPackageName();
		Shadows.shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
	}

	@Test
	public void noServiceGivesNull() {
		// With no provider registered, getId returns null.
		assertNull(new OaidFetcher(0).getId(context));
	}

	@Test
	public void readsIdOnceWhileValid() {
		install();
		OaidFetcher fetcher = new OaidFetcher(0);
		assertEquals("id-oaid", fetcher.getId(context));
		assertEquals("id-oaid", fetcher.getId(context));
		// Two calls make one query, because the second call is served from the id read first,
		// which has not yet expired.
		assertEquals(1, IdProvider.queries);
	}

	@Test
	public void otherCodeStillReturnsTheIdRead() {
		install();
		IdProvider.code = 1001;
		// A code of 1001 instead of 1000 still returns the value read and marks the manager as
		// supported.
		assertEquals("id-oaid", new OaidFetcher(0).getId(context));
		assertTrue(OpenIdManager.getInstance().supported);
	}

	@Test
	public void operationsByMode() {
		assertEquals(5.0, new OaidFetcher(0).combine(2, 5), 0);
		// A NaN first operand still gives 5.
		assertEquals(5.0, new OaidFetcher(0).combine(Double.NaN, 5), 0);
		// The mode number picks the operation, and mode 5 turns 8 and 30 into 4.
		assertEquals(4.0, new OaidFetcher(5).combine(8, 30), 1e-9);
		assertEquals(6.0, new OaidFetcher(0).compute(10, 3, 4), 1e-9);
		assertEquals(3.5, new OaidFetcher(0).evaluate(-3.5), 0);
	}

	@Test
	public void handleRendersThePage() {
		PageData page = new PageData();
		page.title = "T";
		page.body = "<p>b</p>";
		Request request = new Request();
		// The page travels in request.data, and output is null until handle sets it.
		request.data = page;
		ContentResponse response = new OaidFetcher(0).handle(request);
		assertEquals("text/html", response.contentType);
		assertEquals(1, response.status);
		// With no header or footer, only the title and body appear inside the document.
		assertEquals("<html><head><title>T</title></head><body><p>b</p></body></html>", request.output.toString());
	}
}
