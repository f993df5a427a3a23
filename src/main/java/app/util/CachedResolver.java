/*
 * Builds and caches a TextMeasurer for one font key and size. It loads the font metrics at most
 * once and rebuilds the measurer only when the density scale changes.
 */
package app.util;

import render.RenderContext;

public final class CachedResolver {
    public String key;
    public float size;
    public int flags;
    public boolean hasFlag;
    public RenderContext source;
    public TextMeasurer lastResult;
    public float lastValue;
    public int mode;
    public FontMetrics cache;

    public CachedResolver(float size, int mode, int bits, String key, RenderContext source) {
        this.size = size;
        this.mode = mode;
        this.key = key;
        this.source = source;
        // Bit 4 is split off into hasFlag and the rest go to the loader; bits 5 give flags 1 with
        // hasFlag true.
        hasFlag = (bits & 4) != 0;
        flags = bits & ~0x4;
    }

    public final TextMeasurer resolve(RenderContext context) {
        float scale = context.densitySource.density.scale;
        if (lastResult != null) {
            // Mode 2 sizes ignore density, so once built the measurer is reused for good.
            if (mode == 2) {
                return lastResult;
            }
            if (PartUtils.approxEquals(scale, lastValue))
                return lastResult;
        }
        // Other modes convert size through the context's unit converter and then divide by the
        // density scale.
        float scaledSize = mode == 2 ? size : ((float) context.unitConverter.convert(size, mode)) / context.densitySource.density.scale;
        if (cache == null)
            cache = source.fontProvider.loader.load(key, flags);
        lastResult = new TextMeasurer(scaledSize, flags, cache);
        lastValue = scale;
        return lastResult;
    }
}
