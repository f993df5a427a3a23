// Stand-in for the image-edit library's crop ratio entry (width / height, -1 free).
package com.stark.imgedit.model;

public class RatioItem {
    public String text;
    public float ratio;
    public int iconId;

    public RatioItem(String text, float ratio, int iconId) {
        this.text = text;
        this.ratio = ratio;
        this.iconId = iconId;
    }
}
