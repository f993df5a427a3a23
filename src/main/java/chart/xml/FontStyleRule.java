/*
 * Adds fixed style properties to a StyleSink according to a numeric kind chosen at construction,
 * with a separate property set for font-size styling.
 */
package chart.xml;

public final class FontStyleRule extends StyleRule {
    public final int kind;

    public FontStyleRule(int kind) {
        this.kind = kind;
    }

    @Override
    public final void addStyles(RenderContext context, StyleSink sink) {
        // Kinds 3, 4 and 5 add the default display value, and kind 4 also calls applyToggle. Kind
        // 6 adds italic, 0 underline, 1 baseline alignment with normal line height, and 2 the
        // default family. Every listed case returns, so only an unlisted kind, such as 7, reaches
        // the small font size at the end.
        switch (this.kind) {
            case 4:
                sink.add(new StyleProperty("display", StyleValues.DISPLAY_DEFAULT, (byte) 0));
                applyToggle(context, sink, false);
                return;
            case 5:
                sink.add(new StyleProperty("display", StyleValues.DISPLAY_DEFAULT, (byte) 0));
                return;
            case 6:
                sink.add(new StyleProperty("font-style", StyleValues.ITALIC, (byte) 0));
                return;
            case 0:
                sink.add(new StyleProperty("text-decoration",
                        new DecorationValue(StyleValues.UNDERLINE)));
                return;
            case 1:
                sink.add(new StyleProperty("vertical-align", StyleValues.BASELINE, (byte) 0));
                sink.add(new StyleProperty("line-height", StyleValues.LINE_HEIGHT_NORMAL, (byte) 0));
                return;
            case 2:
                sink.add(new StyleProperty("font-family",
                        new FamilyValue(StyleValues.FAMILY_DEFAULT)));
                return;
            case 3:
                sink.add(new StyleProperty("display", StyleValues.DISPLAY_DEFAULT, (byte) 0));
                return;
        }
        sink.add(new StyleProperty("font-size", StyleValues.SIZE_SMALL, (byte) 0));
    }

    @Override
    public void addFontSizeStyles(RenderContext context, StyleSink sink) {
        // Only kinds 4 and 1 add anything here: 4 a SizeValue(1.0, 7) font size with bold weight,
        // and 1 the base size before falling into the empty default.
        switch (this.kind) {
            case 4:
                sink.add(new StyleProperty("font-size", new SizeValue(1.0D, 7), (byte) 0));
                sink.add(new StyleProperty("font-weight", StyleValues.BOLD, (byte) 0));
                return;
            case 1:
                sink.add(new StyleProperty("font-size", StyleValues.SIZE_BASE, (byte) 0));
            default:
        }
    }
}
