/*
 * Serves two uses: a position made of an index and packed color properties, compared by those two
 * fields, and a connection between two boxes holding the nearest points and both rectangles.
 */
package chart.xml;

public class TextPosition {
    public int index;
    public PackedColor props;
    public int kind;

    public TextPosition(TextPosition pos) {
        this.props = new PackedColor(pos.props.value);
        this.index = pos.index;
    }

    public TextPosition() {
    }

    @Override
    public boolean equals(Object obj) {
        // Only exact TextPosition instances compare equal; kind and the box fields are ignored.
        if (obj != null && obj.getClass() == TextPosition.class) {
            TextPosition other = (TextPosition) obj;
            return (this.index == other.index &&
                    this.props.equals(other.props));
        }
        return false;
    }



    // As a connection between two boxes: the nearest points of each and the boxes.
    public long start, end;
    public app.util.Rectangle first, second;

    public TextPosition(long start, long end, app.util.Rectangle first, app.util.Rectangle second) {
        this.start = start;
        this.end = end;
        this.first = first;
        this.second = second;
    }
}
