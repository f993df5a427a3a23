/*
 * Groups the style data of one shape; deepCopy gives the copy its own style while the other
 * references stay shared.
 */
package chart.xml;

public final class ShapeStyle implements Cloneable {
    public StyleProperties style;
    // 0 sp, 1 cxnSp, 8 wsp (ElementReader.kindOf)
    public int kind;
    public boolean eastAsianFlow;
    public java.util.UUID modelId;
    public ShapeProperties properties;
    public StyleRef styleRef;
    public TextSettings textSettings;
    public NonVisualProps nonVisual;

    public ShapeStyle() {
    }

    public ShapeStyle(int kind) {
        this.kind = kind;
    }

    public final ShapeStyle deepCopy() {
        final Object clone;
        try {
            // Object.clone copies the fields, so properties, styleRef, textSettings, nonVisual and
            // modelId stay shared with the original; only style, when it is not null, is replaced
            // by style.copy().
            clone = this.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        final ShapeStyle shapeStyle = (ShapeStyle)clone;
        final StyleProperties style = this.style;
        if (style != null) {
            shapeStyle.style = style.copy();
        }
        return shapeStyle;
    }
}
