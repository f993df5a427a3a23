/*
 * Fetches an advertising-style identifier from an OpenID system service, and also turns layout,
 * size and fit-rule data into log text and resolves style declarations that depend on font size.
 * getId checks once whether the service package is installed and records the result in HeytapSdk's
 * shared static flags. It then binds to the service and blocks for up to three seconds for the
 * connection before querying it. The enabled field has two jobs: getId sets it to true after its
 * package check, and while it is true the log methods return early and resolveRelative uses a font
 * size of 12. The Output and Formattable overrides either return fixed values or throw
 * IllegalStateException.
 */
package app.oaid;

import app.util.Messages;
import app.util.StringValidator;
import app.util.PartUtils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import heytap.HeytapSdk;
import heytap.OpenIdClient;
import identity.IdSupplier;
import sizing.SizeMath;
import text.Formattable;
import xml.Attributes;
import xml.Container;
import xml.DeclarationBuilder;
import xml.Declarations;
import xml.Element;
import xml.FitRule;
import xml.FontData;
import xml.FontSource;
import xml.InputSource;
import xml.LayoutNames;
import xml.LayoutNode;
import xml.NamedFont;
import xml.Numbers;
import xml.Output;
import xml.OutputTarget;
import xml.Position;
import xml.Property;
import xml.PropertyMap;
import xml.PropertyType;
import xml.PropertyTypes;
import xml.ResolveContext;
import xml.ResolvedProperty;
import xml.TextLayout;
import xml.UnresolvedProperty;
import xml.Value;

public class HeytapOaidProvider implements IdSupplier, Output, Formattable {

	/**
	 * Picks the constructor branch and the toString form. In the one-argument constructor, modes 3
	 * and 7 start enabled; every other mode starts false, and mode 6 simply keeps the field's
	 * default.
	 */
	public final int mode;

	public HeytapOaidProvider(int mode) {
		this.mode = mode;
		switch (mode) {
			case 3:
				enabled = true;
				break;
			case 6:
				break;
			case 7:
				enabled = true;
				break;
			default:
				enabled = false;
				break;
		}
	}

	/**
	 * Becomes true once getId has run its package check. While it is true, the log methods print
	 * nothing and resolveRelative skips reading font-size.
	 */
	public boolean enabled;

	/**
	 * Every branch stores the given flag unchanged, so with this constructor the mode only matters
	 * to toString.
	 */
	public HeytapOaidProvider(boolean enabled, int mode) {
		this.mode = mode;
		switch (mode) {
			case 2:
				this.enabled = enabled;
				break;
			case 8:
				this.enabled = enabled;
				break;
			case 4:
				this.enabled = enabled;
				break;
			case 5:
				this.enabled = enabled;
				break;
			default:
				this.enabled = enabled;
				break;
		}
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	/**
	 * getIndex, transfer, getElement, getName, getAttributes and getText all throw
	 * IllegalStateException, so callers must not reach them through the Output interface.
	 */
	@Override
	public int getIndex() {
		throw new IllegalStateException();
	}

	@Override
	public Attributes createAttributes() {
		return new Attributes();
	}

	@Override
	public Position getStart() {
		return null;
	}

	@Override
	public boolean isNested() {
		return false;
	}

	@Override
	public boolean isSealed() {
		return false;
	}

	@Override
	public Container getContainer() {
		return null;
	}

	@Override
	public int transfer(InputSource source, OutputTarget target) {
		throw new IllegalStateException();
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public Element getElement() {
		throw new IllegalStateException();
	}

	@Override
	public String getName() {
		throw new IllegalStateException();
	}

	@Override
	public boolean isKnown() {
		return false;
	}

	@Override
	public Attributes getAttributes() {
		throw new IllegalStateException();
	}

	@Override
	public boolean isPending() {
		return false;
	}

	@Override
	public boolean isSimple() {
		return true;
	}

	@Override
	public String getText() {
		throw new IllegalStateException();
	}

	/**
	 * Mode 1 prints the flag as "true" or "false", and mode 4 maps it to "screen" or
	 * "unsupported". Every other mode falls back to Object's class@hash text.
	 */
	@Override
	public String toString() {
		switch (this.mode) {
			case 1:
				return Boolean.toString(this.enabled);
			case 4:
				return this.enabled ? "screen" : "unsupported";
			default:
				return super.toString();
		}
	}

	@Override
	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Returns null when the service package is missing. Returns an empty string when binding times
	 * out or the remote query throws, and otherwise the OUID value. Once the service is needed it
	 * must run off the main thread, because it waits on a lock.
	 */
	@Override
	public String getId(Context context) {
		if (!this.enabled) {
			// The SDK counts as supported when the OpenID service package is installed
			OpenIdClient client = OpenIdClient.Holder.instance;
			Context applicationContext = context.getApplicationContext();
			Objects.requireNonNull(client);
			boolean supported = false;
			try {
				PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo("com.heytap.openid", 0);
				// On API 28 and later the long version code is read, and below that the int field.
				// In both cases any installed version of 1 or higher counts as supported.
				if (Build.VERSION.SDK_INT >= 28) {
					if (packageInfo != null && packageInfo.getLongVersionCode() >= 1L) {
						supported = true;
					}
				} else if (packageInfo != null && packageInfo.versionCode >= 1) {
					supported = true;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// These flags are static and shared by all instances, so whichever instance checks
			// first decides the answer for the others.
			HeytapSdk.supported = supported;
			HeytapSdk.initialized = true;
			this.enabled = true;
		}
		boolean initialized = HeytapSdk.initialized;
		if (!initialized) {
			throw new RuntimeException("SDK Need Init First!");
		}
		if (!HeytapSdk.supported) {
			return null;
		}
		if (!initialized) {
			throw new RuntimeException("SDK Need Init First!");
		}
		OpenIdClient client = OpenIdClient.Holder.instance;
		Context applicationContext = context.getApplicationContext();
		// Holding the client's monitor makes concurrent callers take turns, so only one of them
		// binds while service is still null.
		synchronized (client) {
			// The three-second wait below would block the UI thread, so the main thread is refused
			// before any binding.
			if (Looper.myLooper() == Looper.getMainLooper()) {
				throw new IllegalStateException("Cannot run on MainThread");
			}
			if (client.service == null) {
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
				intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
				// Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if it is not
				// already running. If bindService returns false, no wait happens.
				if (applicationContext.bindService(intent, client.connection, 1)) {
					// Wait up to three seconds for the service connection
					synchronized (client.lock) {
						try {
							// An interrupt is only logged; the null check after the wait then
							// decides the outcome, just as it does after a timeout.
							client.lock.wait(3000L);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// If the connection still has not arrived, the method returns an empty string
				// rather than null, which callers can tell apart from "unsupported".
				if (client.service == null) {
					return "";
				}
			}
			try {
				return client.queryId(applicationContext, "OUID");
			} catch (RemoteException e) {
				e.printStackTrace();
				return "";
			}
		}
	}

	/**
	 * Builds "label, style-source"; for example, label "Title", style name "bold" and a NamedFont
	 * give "Title, bold-" followed by the font's text. An unknown style becomes the empty string,
	 * and a null source prints "null".
	 */
	public static String describe(TextLayout layout) {
		String source = "null";
		if (layout == null) {
			return "null";
		}
		Object[] args = new Object[3];
		args[0] = layout.label;
		int style = layout.font.style;
		args[1] = LayoutNames.styleNames.nameOf(style, "");
		FontSource fontSource = layout.font.source;
		if (fontSource != null) {
			if (fontSource instanceof NamedFont) {
				source = fontSource.toString();
			} else {
				// Other sources are shortened to their first and last two characters
				String text = ((FontData) fontSource).toString();
				// For example, "abcdef" becomes "ab..ef". The text needs at least two characters,
				// or substring throws.
				source = Messages.format("{0}..{1}", text.substring(0, 2), text.substring(text.length() - 2, text.length()));
			}
		}
		args[2] = source;
		return Messages.format("{0}, {1}-{2}", args);
	}

	/**
	 * When the unit is 2, only the quoted kind name is returned. Otherwise the result is
	 * 'kind-unit', followed by -tag if the tag has text and -flags if any flag bit is set, all
	 * inside single quotes.
	 */
	public static String describeRule(FitRule rule) {
		if (rule.unit == 2) {
			return Messages.format("'{0}'", LayoutNames.kindName(rule.kind));
		}
		StringBuilder builder = new StringBuilder();
		HeytapSdk.appendFormat(builder, "'{0}-{1}", LayoutNames.kindName(rule.kind), LayoutNames.unitName(rule.unit));
		if (StringValidator.hasText(rule.tag)) {
			builder.append("-");
			String tag = rule.tag;
			if (tag != null) {
				builder.append(tag);
			}
		}
		if (rule.flags != 0) {
			builder.append("-");
			builder.append(LayoutNames.flagsName(rule.flags));
		}
		return builder.append("'").toString();
	}

	/**
	 * Looks up the property type by name, resolves the raw value in the given context, and keeps
	 * both the raw value and the important flag in the result.
	 */
	public static ResolvedProperty resolveProperty(UnresolvedProperty property, ResolveContext context) {
		PropertyType type = PropertyTypes.lookup(property.propertyName);
		Value value = type.resolve(property.value, context);
		return new ResolvedProperty(type, value, property.important, property.value);
	}

	/**
	 * Does nothing if the name is already present. Otherwise it adds a non-important property
	 * whose raw and resolved values are both value, then ORs bit 1 into that name's flags. As in
	 * resolveRelative, mutate is called before builder.map is touched.
	 */
	public static void putIfAbsent(DeclarationBuilder builder, Value value, String name) {
		if (builder.map.get(name) != null) {
			return;
		}
		PropertyType type = PropertyTypes.lookup(name);
		builder.add(new ResolvedProperty(type, value, false, value));
		builder.mutate();
		PropertyMap map = builder.map;
		map.setFlags(name, map.getFlags(name) | 1);
	}

	public void logLayoutFinished(TextLayout layout) {
		if (this.enabled) {
			return;
		}
		Messages.format("{0}: Layout finished. Result size {1}, text {2}fit", describe(layout), formatSize(layout.size), layout.fits ? "" : "NOT ");
	}

	/**
	 * Empty input returns the shared EMPTY, and input with no unresolved properties comes back as
	 * the same object. Otherwise a copy is built in which absolute properties are converted
	 * directly and relative ones are resolved against a font size.
	 */
	public Declarations resolveRelative(Declarations declarations, Declarations parent, Declarations root, boolean flag) {
		if (declarations.getCount() == 0) {
			return Declarations.EMPTY;
		}
		ArrayList<UnresolvedProperty> pending = new ArrayList<>();
		ArrayList<Property> ready = new ArrayList<>();
		Iterator<Property> iterator = declarations.iterator();
		while (iterator.hasNext()) {
			Property property = iterator.next();
			if (property instanceof UnresolvedProperty) {
				if (property.value.absolute) {
					ready.add(property);
				} else {
					pending.add((UnresolvedProperty) property);
				}
			}
		}
		if (pending.size() == 0 && ready.size() == 0) {
			return declarations;
		}
		// Pending properties are resolved against the font size, 12 by default
		double fontSize;
		if (!this.enabled) {
			Property fontSizeProperty = declarations.properties.get("font-size");
			if (fontSizeProperty != null) {
				UnresolvedProperty unresolved = fontSizeProperty instanceof UnresolvedProperty ? (UnresolvedProperty) fontSizeProperty : null;
				// font-size itself is resolved with 0.0 as the context font size before its number
				// is read; an undefined number falls back to 12.
				Property resolved = unresolved != null ? resolveProperty(unresolved, new ResolveContext(root, parent, 0.0, flag)) : fontSizeProperty;
				fontSize = Numbers.toDouble(resolved.value.getNumber());
				if (PartUtils.isUndefined(fontSize)) {
					fontSize = 12.0;
				}
			} else {
				fontSize = 12.0;
			}
		} else {
			fontSize = 12.0;
		}
		ResolveContext context = new ResolveContext(root, parent, fontSize, flag);
		DeclarationBuilder builder = new DeclarationBuilder(declarations);
		// Absolute properties are appended first. Relative ones are then put into the map by type
		// name, so they replace any earlier entry with the same name.
		for (Property property : ready) {
			builder.append(property.toResolved());
		}
		for (UnresolvedProperty property : pending) {
			ResolvedProperty resolved = resolveProperty(property, context);
			builder.mutate();
			builder.map.put(resolved.type.name, resolved);
		}
		return builder.build();
	}

	/**
	 * The border fill below runs only when color exists and at least one of the four border colors
	 * is missing; border colors that are already present are kept.
	 */
	public Declarations resolveWithBorders(Declarations declarations, Declarations parent, Declarations root, boolean flag) {
		Declarations result = resolveRelative(declarations, parent, root, flag);
		Property color = result.properties.get("color");
		boolean hasBorderColors = result.properties.get("border-top-color") != null && result.properties.get("border-right-color") != null
				&& result.properties.get("border-bottom-color") != null && result.properties.get("border-left-color") != null;
		// Missing border colors default to the text color
		if (color != null && !hasBorderColors) {
			DeclarationBuilder builder = new DeclarationBuilder(result);
			putIfAbsent(builder, color.value, "border-top-color");
			putIfAbsent(builder, color.value, "border-right-color");
			putIfAbsent(builder, color.value, "border-bottom-color");
			putIfAbsent(builder, color.value, "border-left-color");
			result = builder.build();
		}
		return result;
	}

	/**
	 * Visits the node and then each child recursively, depth first, so the recursion depth equals
	 * the tree depth.
	 */
	public static void describeTree(LayoutNode node) {
		describe(node.layout);
		for (LayoutNode child : node.children) {
			describeTree(child);
		}
	}

	public static String formatSize(long size) {
		// The low 32 bits hold the first value as float bits. The second comes from
		// SizeMath.height.
		return formatPair(Float.intBitsToFloat((int) size), SizeMath.height(size));
	}

	public static String formatPair(float first, float second) {
		return Messages.format("({0:F2};{1:F2})", first, second);
	}

	/**
	 * Resolves with no parent or root declarations and the flag false, then fills in any missing
	 * border colors.
	 */
	public Declarations resolveStyle(Declarations declarations) {
		return resolveWithBorders(declarations, null, null, false);
	}

	/**
	 * While enabled, this returns at once; otherwise the message combines describe's text with the
	 * target size formatted by formatPair.
	 */
	public void logLayoutStart(TextLayout layout, float width, float height) {
		if (this.enabled) {
			return;
		}
		Messages.format("{0}: Start layout to size {1}", describe(layout), formatPair(width, height));
	}

	public void logScaling(TextLayout layout, long from, long to) {
		if (this.enabled) {
			return;
		}
		Messages.format("{0}: Scaling algorithm from {1} to {2}", describe(layout), formatSize(from), formatSize(to));
	}

	/**
	 * Like the other log methods, this is silent while enabled; the rule is shown in
	 * describeRule's quoted form.
	 */
	public void logRule(FitRule rule, float from, float to) {
		if (this.enabled) {
			return;
		}
		Messages.format("Applying rule to {0}. Range from {1} to {2}", describeRule(rule), from, to);
	}

}
