/*
 * Stroke processor that, when enabled, turns an item into a DashedStroke owned by the item's
 * owner, carrying the cap, join and dash array copied from the construction line's border. When
 * disabled, it adds the item itself to the list it receives.
 */
package app.util;

import java.util.ArrayList;

public final class DashedStrokeNode extends ItemProcessorBase {

    @Override
    public final void process(ArrayList<LayoutItem> others, LayoutItem c) {
        if (enabled) { // hands a dashed stroke for this item to its owner
            DashedStroke _new = new DashedStroke();
            _new.lineCap = lineCap;
            _new.lineJoin = lineJoin;
            _new.dashArray = dashArray;
            PartBorder border = c.border;
            // An item without a border gets the default colour at width 1.
            _new.border = border == null ? new PartBorder(ColorValue.DEFAULT, 1.0f) : border;
            // The stroke keeps a reference to the caller's list, so later additions to that list
            // are seen by the stroke.
            _new.targets = others;
            c.owner.add(_new);
            return;
        }
        others.add(c);
    }

    public int lineCap;
    public int lineJoin;
    public float[] dashArray;

    public DashedStrokeNode(LayoutItem line, Options locale) {
        super(line, locale);
        // The line must have a non-null border, since its cap, join and dashes are read here
        // without a check.
        PartBorder border = line.border;
        this.lineCap = border.cap;
        this.lineJoin = border.join;
        this.dashArray = border.dashes;
    }

	@Override
	public final void resolveAnchors(ArrayList<AnchorItem> childList, ArrayList<AnchorItem> topLevelContainer) {
	}

}
