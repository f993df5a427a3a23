/*
 * Color space over any positive number of components. It reports type 6 to the base class for one
 * component and 10 plus the count otherwise.
 */
package app.util;

public final class DeviceNColorSpace extends BaseColorSpace {
    public DeviceNColorSpace(int i) {
        super(i == 1 ? 6 : 10 + i, checkComponents(i));
    }

    private final static int checkComponents(int i) {
        if (i <= 0)
            throw new IllegalArgumentException("numComponents < 1!");
        return i;
    }

    @Override
    public final float[] normalize(float[] fs) {
        // Rejects arrays shorter than the component count; otherwise returns the same array.
        if (fs.length < numComponents)
            throw new ArrayIndexOutOfBoundsException("colorvalue.length < getNumComponents()");
        float[] scratch = new float[3];
        System.arraycopy(fs, 0, scratch, 0, Math.min(3, numComponents));
        return fs;
    }
}
