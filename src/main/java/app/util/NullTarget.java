/*
 * Draw target that ignores sizes set on it and reports zero width and height, a null style and
 * transform, and type 2.
 */
package app.util;

public final class NullTarget implements DrawTarget {
    @Override
    public final void setWidth(double s) {

    }

    @Override
    public final Style getStyle() {
        return null;
    }

    @Override
    public final void setHeight(double s) {

    }

    @Override
    public final double getWidth() {
        return 0.0;
    }

    @Override
    public final double getHeight() {
        return 0.0;
    }

    @Override
    public final PartList getTransform() {
        return null;
    }

    @Override
    public final int getType() {
        return 2;
    }
}
