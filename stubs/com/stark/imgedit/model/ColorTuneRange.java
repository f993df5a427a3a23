// Stand-in for the image-edit library's colour tune ranges; 1 is neutral brightness, 0 neutral contrast.
package com.stark.imgedit.model;

public enum ColorTuneRange {
    BRIGHTNESS(0f, 2f),
    CONTRAST(-1f, 1f);

    private final float min;
    private final float max;

    ColorTuneRange(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float getMin() {
        return min;
    }

    public float getRange() {
        return max - min;
    }
}
