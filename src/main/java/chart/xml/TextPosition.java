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
        if (obj != null && obj.getClass() == TextPosition.class) {
            TextPosition other = (TextPosition) obj;
            return (this.index == other.index &&
                    this.props.equals(other.props));
        }
        return false;
    }


}
