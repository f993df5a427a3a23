package matrix;

// Inverts a 3x3 matrix given in Android's value order (row by row: scaleX, skewX, transX, ...).
public class MatrixHelper {
    private final float[] values;
    private final float[] inverse = new float[9];

    public MatrixHelper(float[] values) {
        this.values = values;
    }

    // Adjugate divided by the determinant.
    public MatrixHelper compute() {
        float a = values[0], b = values[1], c = values[2];
        float d = values[3], e = values[4], f = values[5];
        float g = values[6], h = values[7], i = values[8];
        float det = a * (e * i - f * h) - b * (d * i - f * g) + c * (d * h - e * g);
        inverse[0] = (e * i - f * h) / det;
        inverse[1] = (c * h - b * i) / det;
        inverse[2] = (b * f - c * e) / det;
        inverse[3] = (f * g - d * i) / det;
        inverse[4] = (a * i - c * g) / det;
        inverse[5] = (c * d - a * f) / det;
        inverse[6] = (d * h - e * g) / det;
        inverse[7] = (b * g - a * h) / det;
        inverse[8] = (a * e - b * d) / det;
        return this;
    }

    public float[] getValues() {
        return inverse;
    }
}
