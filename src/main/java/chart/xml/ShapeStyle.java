package chart.xml;

public final class ShapeStyle implements Cloneable {
    public StyleProperties style;

    public final ShapeStyle deepCopy() {
        final Object clone;
        try {
            clone = this.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        final ShapeStyle shapeStyle = (ShapeStyle)clone;
        // The shallow clone shares style, so give the copy its own; a null style stays null.
        final StyleProperties style = this.style;
        if (style != null) {
            shapeStyle.style = style.copy();
        }
        return shapeStyle;
    }
}
