/*
 * Holds an identifier value with its source, install id, suffix, timestamp and checksum. value and
 * source are typed Object, so a record can also carry a Block[] or a Rectangle.
 */
package deviceid;

import app.util.Rectangle;

import chart.xml.Block;

public class IdRecord {
    public Object installId;
    public Object suffix;

    public Object source;
    public Object value;
    public long timestamp;
    public long checksum;

    public IdRecord() {
        installId = "";
        suffix = "";
        source = "";
        value = "";
        timestamp = 0;
        checksum = 0;
    }

    public IdRecord(long checksum, long timestamp) {
        this.timestamp = 0;
        this.checksum = 0;
        source = Rectangle.EMPTY;
        this.checksum = checksum;
        this.timestamp = timestamp;
    }

    /**
     * value must be null or a Block[]. A String, such as the "" set by the no-argument
     * constructor, makes the cast throw ClassCastException.
     */
    public Block getBlock(int index) {
        if ((Block[]) value == null) {
            return null;
        }

        return ((Block[]) value)[index];
    }

    // As a path record: its segments (PathSegment[]) and points (packed long[]).
    public Object segments;
    public Object points;
}
