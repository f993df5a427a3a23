package chart.xml;

import common.StyleDefaults;
import common.ValueConverter;

/**
 * Style slots resolved against a style context.
 */
public class StyleSet implements Cloneable {

	public StyleContext context;
	public String name;
	/**
	 * Seventeen slots; keys 12 to 15 are remapped to indices 0 to 3 by `getSlot`.
	 */
	public StyleSlot[] slots = new StyleSlot[17];

	public int getSize() {
		final StyleSlot value;
		
		value = getSlot(6);
		// Slot 6 holds the size; without it the `StyleDefaults` size is used.
		return value == null ? StyleDefaults.SIZE : 
				ValueConverter.toInt(value.resolve(context, null));
	}
	
	public final StyleSlot getSlot(int key) {
		// For example, `getSlot(14)` reads `slots[1]` and `getSlot(6)` reads `slots[6]`. Any key
		// outside 0 to 16 after remapping throws `ArrayIndexOutOfBoundsException`.
		switch (key) {
		case 12:
			key = 0;
			break;
		case 14:
			key = 1;
			break;
		case 13:
			key = 2;
			break;
		case 15:
			key = 3;
			break;
		}
		return slots[key];
	}
	
	public StyleSet(final StyleContext context) {
		this.context = context;
	}
	
	public final StyleSet copy() {
		final StyleSet copy;
		try {
			copy = (StyleSet)super.clone();
		} catch (CloneNotSupportedException details) {
			throw new IllegalStateException(details);
		}
		
		// `clone` only copies fields, so a new array with per-slot copies is needed; context and
		// name stay shared.
		copy.slots = new StyleSlot[17];
		
		for (int i = 0;i<17;i++) {
			if (slots[i] != null) {
				copy.slots[i] = slots[i].copy();
			}
		}
		
		return copy;
	}
	

	// a measurer for the font of the name and style bits at the size
	public app.util.TextMeasurer create(String name, float size, int style) {
		// Loads the font by name and style bits through the context's loader on every call.
		return new app.util.TextMeasurer(size, 0, context.fonts.loader.load(name, style));
	}
}
