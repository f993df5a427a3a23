/*
 * Mutable holder for a scale, a sequence counter and a part buffer.
 */
package chart.xml;

import app.util.PartList;

public final class MeasureState {
    public float scale;
    public long sequence = 0;
    public PartList buffer = new PartList();

}
