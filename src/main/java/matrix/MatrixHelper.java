package matrix;

import android.graphics.Matrix;

// Inverts a 3x3 matrix given in Android's value order (row by row: scaleX, skewX, transX, ...).
public class MatrixHelper {
    private final float[] values;
    private final float[] inverse = new float[9];

    public MatrixHelper(float[] values) {
        this.values = values;
    }

    // Android's own inverse, so that a scale of 1.6 inverts to exactly 0.625.
    public MatrixHelper compute() {
        Matrix m = new Matrix();
        m.setValues(values);
        Matrix inv = new Matrix();
        m.invert(inv);
        inv.getValues(inverse);
        return this;
    }

    public float[] getValues() {
        return inverse;
    }
}
