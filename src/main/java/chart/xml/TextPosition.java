package chart.xml;

import app.util.ColorValue;

public class TextPosition {
    public int index;
    public ColorValue props;
    public int kind;

    public TextPosition(TextPosition pos) {
        this.props = new ColorValue(pos.props.value);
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
