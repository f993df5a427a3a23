/*
 * A SizedShape that adds a z-order, an owning DrawingOwner and a fresh Clip set by the
 * constructor, plus transform, paint and bounds fields left null until assigned.
 */
package chart.xml;

public final class AnchoredShape extends SizedShape
{
    public int zOrder;
    public app.util.Clip clip;
    public Transform transform;
    public core.DrawingOwner owner;
    public android.graphics.Paint paint;

    public AnchoredShape (float width, float height, int zOrder, core.DrawingOwner owner) {
        super(width, height);
        clip = new app.util.Clip();
        this.zOrder = zOrder;
        this.owner = owner;
    }

    public app.util.Bounds bounds;
}
