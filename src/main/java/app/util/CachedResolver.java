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

    public CachedResolver(float f, int i, int bits, String string, RenderContext scopedHandler) {
        size = f;
        mode = i;
        key = string;
        source = scopedHandler;
        hasFlag = (bits & 4) != 0;
        flags = bits & ~0x4;
    }

    public final TextMeasurer resolve(RenderContext context) {
        float f = context.densitySource.density.scale;
        if (lastResult != null) {
            if (mode == 2) {
                return lastResult;
            }
            if (PartUtils.approxEquals(f, lastValue))
                return lastResult;
        }
        float scaledSize = mode == 2 ? size : ((float) context.unitConverter.convert(size, mode)) / context.densitySource.density.scale;
        int i = flags;
        if (cache == null)
            cache = source.fontProvider.loader.load(key, i);
        lastResult = new TextMeasurer(scaledSize, i, cache);
        lastValue = f;
        return lastResult;
    }
}
