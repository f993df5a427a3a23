/*
 * Holds the values of one style under integer keys in a ValueStore, together with optional shadow,
 * fill, border, effect and outline objects. Typed setters and getters each map to one fixed key. A
 * new bundle's store gets the shared defaults factory built from StyleDefaults.values. deepCopy
 * clones the bundle and then replaces each non-null part with its own copy.
 */
package chart.xml;

import common.AbstractFlags;
import common.StyleDefaults;

public final class StyleBundle extends AbstractFlags implements Cloneable {
    public ValueStore store;
    public Shadow shadow;
    public Fill fill;
    public Border border;
    public Effect effect;
    public Outline outline;
    /**
     * Shared by every bundle built with the no-argument constructor.
     */
    public static ValueFactory defaults = new ValueFactoryImpl(StyleDefaults.values);

    public StyleBundle() {
        super(4);
        store = new ValueStoreImpl();
        ((ValueStoreImpl)store).factory = defaults;
    }

    /**
     * Reads through the store's values table with valueAt, not through the get used by getRaw.
     */
    public Object getValue(int key) {
        return ((ValueStoreImpl)store).values.valueAt(key);
    }

    /**
     * True only when the store has no entries and no extra, no key from 16 to 19 is present, and
     * every part object is null.
     */
    public boolean isEmpty() {
        boolean empty;
        if(((ValueStoreImpl)store).size() == 0 &&
           ((ValueStoreImpl)store).extra == null && this.border == null &&
           this.shadow == null && !this.hasAnyFlag() && this.fill == null &&
           this.outline == null && this.effect == null) {
            empty = true;
        } else {
            empty = false;
        }

        return empty;
    }

    /**
     * Only replaces this store's factory with one built from other's store; no values are copied,
     * and the part fields stay as they are.
     */
    public void copyFrom(StyleBundle other) {
        ValueStore target = this.store;
        ValueFactoryImpl factory = new ValueFactoryImpl(other.store);
        ((ValueStoreImpl)target).factory = factory;
    }

    /**
     * clone is shallow, so the store, each non-null part and the extra data are copied afterwards
     * to stop the copy sharing them. A CloneNotSupportedException is rethrown as an
     * IllegalStateException.
     */
    public StyleBundle deepCopy() {
        StyleBundle copy;
        try {
            copy = (StyleBundle)this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        ValueStore store = this.store;
        if(store != null) {
            copy.store = ((ValueStoreImpl)store).copy();
        }

        Shadow shadow = this.shadow;
        if(shadow != null) {
            copy.shadow = shadow.copy();
        }

        Fill fill = this.fill;
        if(fill != null) {
            copy.fill = fill.copy();
        }

        Border border = this.border;
        if(border != null) {
            copy.border = border.copy();
        }

        Outline outline = this.outline;
        if(outline != null) {
            copy.outline = outline.copy();
        }

        Effect effect = this.effect;
        if(effect != null) {
            copy.effect = effect.copy();
        }

        if(this.hasExtra()) {
            copy.extraData = this.copyExtra();
        }

        return copy;
    }

    /**
     * Tests whether keys 16 to 19 are present, not what they hold.
     */
    public boolean hasAnyFlag() {
        return this.hasRaw(16) || this.hasRaw(17) || this.hasRaw(18) || this.hasRaw(19);
    }

    public void setOrder(int value) {
        this.setRaw(0, value);
    }

    public void setFlagNineteen(int value) {
        this.setRaw(19, value);
    }

    public void setFlagSixteen(int value) {
        this.setRaw(16, value);
    }

    public void setFlagSeventeen(int value) {
        this.setRaw(17, value);
    }

    public void setFlagEighteen(int value) {
        this.setRaw(18, value);
    }

    public void setInsetTop(int value) {
        this.setRaw(12, value);
    }

    public void setInsetBottom(int value) {
        this.setRaw(13, value);
    }

    public void setInsetRight(int value) {
        this.setRaw(14, value);
    }

    /**
     * Non-positive counts are stored as 1; for example, 0 becomes 1.
     */
    public void setColumns(int value) {
        this.setRaw(3, value > 0?value:1);
    }

    public void setRaw(int key, Object value) {
        ((ValueStoreImpl)this.store).set(key, value);
    }

    public boolean hasRaw(int key) {
        return ((ValueStoreImpl)this.store).has(key);
    }

    public Object getRaw(int key) {
        return ((ValueStoreImpl)this.store).get(key);
    }

    public void setFlagOne(boolean value) {
        this.setRaw(1, Boolean.valueOf(value));
    }

    public void setFlagTwo(boolean value) {
        this.setRaw(2, Boolean.valueOf(value));
    }

    public void setFlagSeven(boolean value) {
        this.setRaw(7, Boolean.valueOf(value));
    }

    /**
     * Created on first call; later calls return the same instance.
     */
    public Border borderOrCreate() {
        if(this.border == null) {
            this.border = new BorderImpl();
        }

        return this.border;
    }

    /**
     * Creates the fill on first call and returns that same fill afterwards.
     */
    public Fill shadowOrCreate() {
        if(this.fill == null) {
            this.fill = new Fill();
        }

        return this.fill;
    }

    /**
     * Unboxes the stored value; anything that is not an Integer makes the cast throw
     * ClassCastException.
     */
    public int getOrder() {
        return ((Integer)this.getRaw(0)).intValue();
    }

    public int getInsetRight() {
        return ((Integer)this.getRaw(14)).intValue();
    }

    public int getInsetTop() {
        return ((Integer)this.getRaw(12)).intValue();
    }

    public FillStyle getFillStyle() {
        return (FillStyle)this.getRaw(8);
    }

    public boolean isFlagSeven() {
        return ((Boolean)this.getRaw(7)).booleanValue();
    }

    public int getInsetBottom() {
        return ((Integer)this.getRaw(13)).intValue();
    }

    public int getFlagSixteen() {
        return ((Integer)this.getRaw(16)).intValue();
    }

    public int getFlagSeventeen() {
        return ((Integer)this.getRaw(17)).intValue();
    }

    public int getFlagEighteen() {
        return ((Integer)this.getRaw(18)).intValue();
    }

    public int getFlagNineteen() {
        return ((Integer)this.getRaw(19)).intValue();
    }
}
