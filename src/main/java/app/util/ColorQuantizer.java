/*
 * Holds the working tables for a 256-entry color network over the given pixels. The constructor
 * seeds each entry's first three values with (i << 12) / 256, which is i * 16, so entry 1 gets 16
 * and entry 255 gets 4080. It also sets every frequency to 256 and every bias to 0.
 */
package app.util;

public final class ColorQuantizer {
    public int[] bestDistances = new int[256];
    public int[] bias = new int[256];
    public int[] frequency = new int[256];
    public int height;
    public int[][] network;
    public byte[] pixels;
    public int[] radiusPower = new int[32];
    public int lastIndex;
    public int width;

    public ColorQuantizer(byte[] pixelData, int width, int height) {
        this.pixels = pixelData;
        this.width = width;
        this.height = height;
        this.network = new int[256][];
        for (int i = 0; i < 256; i++) {
            this.network[i] = new int[4];
            int n = (i << 12) / 256;
            this.network[i][0] = n;
            this.network[i][1] = n;
            this.network[i][2] = n;
            this.frequency[i] = 256;
            this.bias[i] = 0;
        }
    }
}
