/*
 * Tests the provider's id lookup against a fake id service bound through Robolectric, plus its
 * log-text helpers and style resolving. The SDK's static flag and the client's cached service are
 * reset first because both persist between tests. The lookup needs the id package installed and
 * throws on the main thread. The test therefore runs it on a worker while idling the main looper
 * so the bind can complete.
 */
package app.oaid;

import static org.junit.Assert.*;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import heytap.HeytapSdk;
import heytap.OpenIdClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import sizing.SizeMath;
import xml.Declarations;
import xml.FitRule;
import xml.FontData;
import xml.FontSpec;
import xml.NamedFont;
import xml.PropertyMap;
import xml.TextLayout;
import xml.UnresolvedProperty;
import xml.Value;

@RunWith(RobolectricTestRunner.class)
public class HeytapOaidProviderTest {
	// The maker's id service: answers "<kind> for <package>".
	static class IdService extends Binder {
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
			String pkg = data.readString();
			reply.writeString(data.readString() + " for " + pkg);
			return true;
		}
	}

	@Test
	public void getIdChecksThePackageThenAsksTheBoundServiceOffTheMainThread() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		HeytapSdk.initialized = false;
		OpenIdClient.Holder.instance.service = null;
		HeytapOaidProvider provider = new HeytapOaidProvider(false, 2);
		// Without the id package installed, getId returns null but still initializes the SDK and
		// leaves the provider enabled.
		assertNull(provider.getId(context));
		assertTrue(HeytapSdk.initialized);
		assertTrue(provider.enabled);

		// Installs the id package and maps its service component to the fake binder.
		PackageInfo info = new PackageInfo();
		info.packageName = "com.heytap.openid";
		info.setLongVersionCode(1);
		Shadows.shadowOf(context.getPackageManager()).installPackage(info);
		ComponentName name = new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService");
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(name, new IdService());
		HeytapOaidProvider supported = new HeytapOaidProvider(false, 2);
		// Called on the main thread, getId throws IllegalStateException.
		try {
			supported.getId(context);
			fail();
		} catch (IllegalStateException expected) {
		}
		String[] id = new String[1];
		Thread worker = new Thread(() -> id[0] = supported.getId(context));
		worker.start();
		// The bind callbacks run on the main looper, so the test keeps idling it until the worker
		// finishes.
		while (worker.isAlive()) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			worker.join(10);
		}
		// The kind asked for is OUID, and the package is the app's own.
		assertEquals("OUID for " + context.getPackageName(), id[0]);
	}

	@Test
	public void describesLayoutsAndRules() {
		TextLayout layout = new TextLayout();
		layout.label = "title";
		layout.font = new FontSpec();
		layout.font.style = 3;
		layout.font.source = new NamedFont("Serif");
		// Style 3 names BoldItalic. The label, style and source are joined as the label, a comma
		// and space, the style, a dash, then the source.
		assertEquals("title, BoldItalic-Serif", HeytapOaidProvider.describe(layout));
		layout.font.source = new FontData("data:font/ttf;base64,AAEAAA");
		// A font given as data prints only its first two and last two characters around "..".
		assertEquals("title, BoldItalic-da..AA", HeytapOaidProvider.describe(layout));
		// Width and height each print with two decimals, separated by ';' inside parentheses.
		assertEquals("(12.50;3.00)", HeytapOaidProvider.formatSize(SizeMath.pack(12.5f, 3f)));

		FitRule rule = new FitRule();
		rule.kind = 0;
		rule.unit = 1;
		rule.tag = "body";
		rule.flags = 3;
		// Kind 0 gives size, unit 1 percent, the tag body, and flags 3 (bits 0 and 1) min+max. The
		// parts are joined by '-' and quoted.
		assertEquals("'size-percent-body-min+max'", HeytapOaidProvider.describeRule(rule));
		rule.unit = 2;
		// With unit 2 the unit, tag and flags all drop out of the name.
		assertEquals("'size'", HeytapOaidProvider.describeRule(rule));
	}

	@Test
	public void resolvesEmAgainstTheFontSizeAndDefaultsBorderColours() {
		PropertyMap map = new PropertyMap();
		map.put("font-size", new UnresolvedProperty("font-size", new Value(2, "em"), false));
		map.put("margin", new UnresolvedProperty("margin", new Value(1.5, "em"), false));
		map.put("color", new UnresolvedProperty("color", new Value("red"), false));
		map.put("border-left-color", new UnresolvedProperty("border-left-color", new Value("blue"), false));
		Declarations result = new HeytapOaidProvider(false, 2).resolveStyle(new Declarations(map));

		// font-size 2 em against the 12 pt default gives 24. margin 1.5 em is then resolved
		// against that new 24, giving 36.
		assertEquals(24.0, result.properties.get("font-size").value.number, 1e-9);
		assertEquals(36.0, result.properties.get("margin").value.number, 1e-9);
		// A side with no border colour takes the color value and flag 1, while a side declared on
		// its own keeps its value and flag 0.
		assertEquals("red", result.properties.get("border-top-color").value.text);
		assertEquals(1, result.properties.getFlags("border-top-color"));
		assertEquals("blue", result.properties.get("border-left-color").value.text);
		assertEquals(0, result.properties.getFlags("border-left-color"));
		// An empty map resolves to the shared EMPTY instance.
		assertSame(Declarations.EMPTY, new HeytapOaidProvider(false, 2).resolveStyle(new Declarations(new PropertyMap())));
	}
}
