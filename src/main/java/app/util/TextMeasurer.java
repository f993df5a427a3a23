/*
 * Measures text in one font at one size. getMetrics lazily builds either vector or raster metrics,
 * and ascent, descent, line gap and advances are read from that object as ScaledMetrics. Rounded
 * pixel values and the bounds are cached in fields that start at -1 or null. scale rescales the
 * metrics and size in place and clears those caches so they are recomputed. layoutGlyphs produces
 * one GlyphRun per code point, with the advance in font units.
 */
package app.util;

import java.util.ArrayList;
import java.util.Objects;

import chart.xml.GlyphPosition;
import chart.xml.GlyphRun;
import sizing.SizeMath;

/**
 * Measures text in a font at a given size and caches the derived metrics.
 */
public final class TextMeasurer {

    public FontMetrics font;
    public float fontSize;
    public float emScale;
    public float spaceAdvance;
    public int flags;
    public boolean useVectorPath;
    public boolean kerning;
    public boolean hinting;
    public MetricsBase metrics;
    /*cache*/
    public TextBounds bounds;

    public final TextBounds getBounds() {
        // Built once: vertical fonts use the descent, the negated underline position and fontSize
        // / 20, and other fonts use the negated underline position and thickness.
        if (bounds == null) {
            if(this.font.vertical) {
                bounds = new TextBounds(getDescent(), -getRawAdvance(this.font.underlinePosition), fontSize / 20f);
            } else {
                bounds = new TextBounds(-getRawAdvance(this.font.underlinePosition), getRawAdvance(this.font.underlineThickness));
            }
        }
        return bounds;
    }

    public TextMeasurer(float fontSize, int textMetricsFlags, FontMetrics font, boolean useVectorMetrics, boolean enableKerning, boolean enableHinting) {
        Objects.requireNonNull(font, "trueTypeFont");
        this.font = font;
        this.fontSize = fontSize;
        this.flags = textMetricsFlags;
        this.useVectorPath = useVectorMetrics;
        this.kerning = enableKerning;
        this.hinting = enableHinting;
        // For example, height 1000 over 2048 units per em gives 1000 · 2 / 2048 ≈ 0.977.
        this.emScale = font.height * 2.0f / font.unitsPerEm;
        final float spaceWidth = font.height / 2f;
        final GlyphEntry space = font.glyphMap.getEntry(' ');
        // The space glyph's advance, or the default entry's when the font has no space. Half the
        // font height divided by it becomes spaceAdvance; an advance of zero gives infinity.
        final float spaceAdvance = (space != null ? space : font.glyphMap.defaultEntry).advanceWidth;
        this.spaceAdvance = spaceWidth / spaceAdvance;
    }

    public TextMeasurer(float fontSize, int textMetricsFlags, FontMetrics font) {
        // Defaults to raster metrics with kerning on and hinting off.
        this(fontSize, textMetricsFlags, font, false, true, false);
    }


    public final float getAscent()   { return ((ScaledMetrics)getMetrics()).ascent; }
    public final float getDescent()  { return ((ScaledMetrics)getMetrics()).descent; }
    public final float getLineGap()  { return ((ScaledMetrics)getMetrics()).lineGap; }

    public final int getHalfEmPx() {
        // Half of unitsPerEm, scaled to the font size and rounded.
        return Math.round(getRawAdvance(this.font.unitsPerEm / 2));
    }

    public int getCachedHeight = -1;
    /** ascent plus descent in pixels. */
    public final int getLineHeight() {
        if (getCachedHeight == -1)
            getCachedHeight = getAscentPx() + getDescentPx();
        return getCachedHeight;
    }

    public int cachedLineGap = -1;
    public final int getLineGapPx()          { if (cachedLineGap == -1)    cachedLineGap = Math.round(getLineGap());   return cachedLineGap; }

    // line gap minus ascent and descent
    public final float getExtraSpace() {
        // Negative when ascent plus descent exceeds the line gap.
        return getLineGap() - getFullHeight();
    }

    public final float getFullHeight() {
        return getAscent() + getDescent();
    }

    public int cachedDescent = -1;
    public final int getDescentPx()         { if (cachedDescent == -1)   cachedDescent = Math.round(getDescent());  return cachedDescent; }
    public int cachedAscent = -1;
    public final int getAscentPx()           { if (cachedAscent == -1)    cachedAscent = Math.round(getAscent());     return cachedAscent; }

    public final int toFontUnits(float worldUnitValue) {
        // For example, 2048 units per em at size 16 turns 8 world units into 1024.
        return Math.round((this.font.unitsPerEm / this.fontSize) * worldUnitValue);
    }

    public final float getRawAdvance(int units) {
        return this.font.scale(units, this.fontSize);
    }

    public final int getCharAdvancePx(int curr) {
        return Math.round(getCharAdvance(curr));
    }

    // advance of the given code point including the letter spacing
    public final float getCharAdvance(int d) {
        ScaledMetrics scaled = (ScaledMetrics) getMetrics();
        float size = this.fontSize;
        float adv = scaled.getAdvance(d, size);
        // Letter spacing is scaled by the font size, so a spacing of 0.1 at size 20 adds 2.
        return size * scaled.spacing + adv;
    }

    public final float measureWidth(String text) {
        float sum = 0f;
        MetricsBase metrics = getMetrics();
        float size = this.fontSize;

		ScaledMetrics scaled = (ScaledMetrics) metrics;
		CodePointIterator iterator = scaled.iterator;
		// The iterator belongs to the metrics object and is reused, so it is reset here on each
		// call; null text measures as 0.
		iterator.text = text != null ? text : "";
		iterator.index = 0;
		iterator.offset = 0;
		while (iterator.hasNext()) {
			float charAdv = scaled.getAdvance(iterator.next(), size);
			sum = androidx.appcompat.graphics.drawable.a.a(scaled.spacing, size, charAdv, sum);
		}

        return sum;
    }

    public final int measureWidthPx(String text) {
        return Math.round(measureWidth(text));
    }

    public final long measureWidthFixed(String text) {
        // The width is packed together with the unrounded ascent plus descent.
        return SizeMath.pack(measureWidth(text), getFullHeight());
    }

    public final MetricsBase getMetrics() {
        if (this.metrics == null) {
            // The kind is chosen on first use, so changing useVectorPath, kerning, hinting or
            // flags afterwards does not rebuild it.
            this.metrics = useVectorPath ?  new VectorMetrics(this.font, this.fontSize, isStrikeout(), kerning) :
                                            new RasterMetrics(this.font, this.fontSize, isStrikeout(), kerning, hinting);
        }
        return this.metrics;
    }

    public final void scale(float scale) {
        ((ScaledMetrics) getMetrics()).ascent *= scale;
        ((ScaledMetrics) getMetrics()).capHeight *= scale;
        ((ScaledMetrics) getMetrics()).descent *= scale;
        ((ScaledMetrics) getMetrics()).xHeight *= scale;
        ((ScaledMetrics) getMetrics()).lineGap *= scale;
        // The metrics object itself is modified, so any holder of it sees the new values. For
        // example, scale 2 doubles the size and every metric.
        this.fontSize *= scale;

        // Clearing the caches makes the pixel getters and getBounds recompute from the scaled
        // values.
        this.cachedLineGap = this.getCachedHeight = this.cachedAscent = this.cachedDescent = -1;
        this.bounds = null;
    }

    public final boolean isStrikeout() {
        // Bit 0 requests strikeout, and it is only reported when the font's style flags do not
        // already carry it.
        return (this.flags & (1 << 0)) != 0
                && (this.font.styleFlags & (1 << 0)) == 0;
    }

    public final boolean isUnderline() {
        // Bit 1 does the same for underline.
        return (this.flags & (1 << 1)) != 0
                && (this.font.styleFlags & (1 << 1)) == 0;
    }

    /*
     * Maps each code point of the text to its glyph and the glyph's advance in font units.
     */
    public final GlyphRun[] layoutGlyphs(String text, float extraSpacing) {
        final ArrayList<GlyphRun> result = new ArrayList<>(text.length());

        int index = 0;
        int curr = 0;
        while (true) {
            boolean hasNext;
            if (index >= text.length()) {
                hasNext = false;
            } else {
                curr = text.charAt(index);
                index++;
                // combine a surrogate pair into one code point
                if (Character.isHighSurrogate((char) curr) && index < text.length() && Character.isLowSurrogate(text.charAt(index))) {
                    curr = Character.toCodePoint((char) curr, text.charAt(index));
                    index++;
                }
                hasNext = true;
            }
            if (!hasNext) {
                return result.toArray(new GlyphRun[0]);
            }
            if (index == 0) {
                break;
            }
            // The advance plus the extra spacing is converted to font units and stored as the
            // glyph's 16-bit x advance.
            float offset = getCharAdvance(curr) + extraSpacing;
            GlyphEntry glyph = this.font.glyphMap.get(curr);
            GlyphPosition position = new GlyphPosition(glyph.glyphId, (short) toFontUnits(offset), (short) 0, (short) 0);

            result.add(new GlyphRun(new int[] {curr}, new GlyphPosition[] {position}));
        }
        throw new IllegalStateException("Enumerator has not been started.");
    }

    // glyph id of a code point (the default glyph when the font has none)
    public final int getGlyph(int codePoint) {
        return this.font.glyphMap.get(codePoint).glyphId;
    }

    // glyphs of an element's text, one run per code point, with its letter spacing
    public final GlyphRun[] shape(chart.xml.ElementNode element) {
        // Element spacing is given in thousandths, e.g. 250 becomes 0.25 added to every advance.
        return layoutGlyphs(element.getRawText(), element.getSpacing() / 1000f);
    }
}
