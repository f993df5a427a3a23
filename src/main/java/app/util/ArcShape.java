/*
 * Approximates an elliptical arc inside a bounding rectangle as a run of four-point cubic segments
 * stored in a PointBuffer. Points and sizes are packed into longs, and the low 32 bits are read as
 * a float x or width. The constructors store the rectangle's top-left in startPoint and its size
 * in endPoint, along with a start angle and sweep in degrees. toPath splits the sweep, maps each
 * angle to an eccentric angle with toEccentricAnomaly and places the points with pointAtAngle.
 * getHalfDiagonal and getEndPoint derive the radii and the center from the two stored fields on
 * each call.
 */
package app.util;

import geometry.PointMath;
import sizing.SizeMath;

public final class ArcShape {
    /**
     * In degrees; it is multiplied by pi/180 wherever it is used.
     */
    public double startAngle;

    /**
     * In degrees; a negative value runs the other way, and toPath gives every segment its sign.
     */
    public double sweep;

    public long startPoint;
    /**
     * Holds the rectangle's size, with the width in the low 32 bits, not a point.
     */
    public long endPoint;

    /**
     * When nonzero, half of this value replaces the horizontal radius in toEccentricAnomaly; zero
     * falls back to the rectangle.
     */
    public double scaleX;
    public double scaleY;

    public ArcShape() {
        startPoint = 0;
        endPoint = 0;

    }
    public ArcShape(Bounds rectangle) {
        this(rectangle, 0, 360);
    }
    public ArcShape(Bounds rectangle, double start, double extent) {
        startPoint = rectangle.topLeft();
        endPoint = rectangle.size();
        startAngle = start;
        sweep = extent;
    }

    // the whole ellipse in rectangle, counterclockwise when flipped
    public ArcShape(Bounds rectangle, double start, boolean flipped) {
        this(rectangle, start, flipped ? -360 : 360);
    }

    public final PointBuffer toPath() {
        if (Float.intBitsToFloat((int) endPoint) == 0 || SizeMath.height(endPoint) == 0) {
            // degenerate ellipse: a single segment from the origin to the opposite corner
            PointBuffer segments = new PointBuffer(1);
            // The points are the top-left twice and then the far corner twice, so both control
            // points sit on the endpoints and the segment is straight.
            long before = startPoint;
            long start = PointMath.pack(Float.intBitsToFloat((int) endPoint) + Float.intBitsToFloat((int) startPoint), SizeMath.height(endPoint) + PointMath.getY(startPoint));
            long after = PointMath.pack(Float.intBitsToFloat((int) endPoint) + Float.intBitsToFloat((int) startPoint), SizeMath.height(endPoint) + PointMath.getY(startPoint));
            if (segments.getCount() == 0) {
                segments.append(before);
                segments.append(before);
                segments.append(start);
                segments.append(after);
            } else {
                segments.setFirst(0, before);
                segments.setSecond(0, before);
                segments.setThird(0, start);
                segments.setFourth(0, after);
            }
            return segments;
        } else {
            // A full turn uses quarter segments and anything less uses eighths. A sweep of 100
            // gives 100 / 45 = 2 whole segments and a remainder of 10, so three segments of 45, 45
            // and 10.
            double maxSweepAngle = sweep >= 360 ? 90 : 45;
            int numberSegments = (int) (Math.abs(sweep) / maxSweepAngle);
            double leftOverSweep = sweep % maxSweepAngle;
            numberSegments = leftOverSweep != 0 ? numberSegments + 1 : numberSegments;
            // Caps the count at one turn, 4 quarters or 8 eighths, so a sweep past 360 is drawn
            // once around.
            numberSegments = Math.min(numberSegments, (int) (360.0 / maxSweepAngle));
            PointBuffer segments = new PointBuffer(numberSegments);
            double segmentStart = startAngle;
            double sweepSign = Math.signum(sweep);
            for (int i = 0; i < numberSegments; i++) {
                // Each segment takes the full maximum until less remains before the end angle, and
                // the last one takes the rest.
                double segSweep = Math.min(maxSweepAngle, Math.abs(startAngle + sweep - segmentStart)) * sweepSign;
                double startRadians = segmentStart * 0.017453292519943295;
                double startEccentricAngle = toEccentricAnomaly(startRadians);
                double endRadians = 0.017453292519943295 * segSweep + startRadians;
                double endEccentricAngle = toEccentricAnomaly(endRadians);
                double deltaEccentricAngle = endEccentricAngle - startEccentricAngle;
                // Length factor for the control points of a cubic that spans this eccentric angle;
                // a quarter span gives (sqrt(7) - 1) / 3, about 0.549.
                double k = (Math.sqrt(Math.pow(Math.tan(deltaEccentricAngle / 2), 2) * 3 + 4) - 1) * Math.sin(deltaEccentricAngle) / 3;
                long segmentStartPoint = pointAtAngle(startRadians);
                long segmentEndPoint = pointAtAngle(endRadians);

                // cp1 is offset from the segment start along -sin of the start eccentric angle
                // times the scaled half-width. cp2 is built from the end point and end eccentric
                // angle with the same k-scaled radii.
                double controlX = Float.intBitsToFloat((int) getHalfDiagonal()) * k;
                long cp1 = PointMath.pack((float) (Float.intBitsToFloat((int) segmentStartPoint) - Math.sin(startEccentricAngle) * controlX), (float) ArcMath.cosOffset(startEccentricAngle, SizeMath.height(getHalfDiagonal()) * k, PointMath.getY(segmentStartPoint)));
                long cp2 = PointMath.pack((float) androidx.appcompat.app.a.a(endEccentricAngle, Float.intBitsToFloat((int) getHalfDiagonal()) * k, Float.intBitsToFloat((int) segmentEndPoint)), (float) androidx.constraintlayout.core.motion.b.a(endEccentricAngle, k * SizeMath.height(getHalfDiagonal()), PointMath.getY(segmentEndPoint)));

                segments.appendQuad(segmentStartPoint, cp1, cp2, segmentEndPoint);

                segmentStart += segSweep;
            }
            return segments;
        }
    }

    /**
     * The ellipse radii, half the stored width and height; a 200×100 rectangle gives 100 and 50.
     */
    public final long getHalfDiagonal() {
        return (SizeMath.pack(Float.intBitsToFloat((int) endPoint) / 2, SizeMath.height(endPoint) / 2));
    }
    /**
     * Returns the rectangle's center, the top-left plus the half diagonal; pointAtAngle measures
     * from this point.
     */
    public final long getEndPoint() {
        return (PointMath.pack((Float.intBitsToFloat((int) startPoint) + Float.intBitsToFloat((int) getHalfDiagonal())), (PointMath.getY(startPoint) + SizeMath.height(getHalfDiagonal()))));
    }
    public final long pointAtStartAngle() {
        return (pointAtAngle(startAngle * 0.017453292519943295));
    }
    public final long pointAtEndAngle() {
        return (pointAtAngle((startAngle + sweep) * 0.017453292519943295));
    }

    /**
     * Turns a polar angle in radians into the ellipse's parametric angle by dividing the sine by
     * the vertical radius and the cosine by the horizontal one. Equal radii leave the angle as it
     * is, and radii 2 and 1 turn 45° into about 63.4°.
     */
    public final double toEccentricAnomaly(double angle) {
        double y = 1.0 / (scaleY != 0 ? scaleY / 2 : SizeMath.height(getHalfDiagonal()));
        double x = 1.0 / (scaleX != 0 ? scaleX / 2 : Float.intBitsToFloat((int) getHalfDiagonal()));
        return Math.atan2(Math.sin(angle) * y, Math.cos(angle) * x);
    }

    /**
     * Point on the ellipse at a polar angle, built from its eccentric angle, the radii and the
     * center.
     */
    public final long pointAtAngle(double angle) {
        double eccentric = toEccentricAnomaly(angle);
        return PointMath.pack((float) ArcMath.cosOffset(eccentric, Float.intBitsToFloat((int) getHalfDiagonal()), Float.intBitsToFloat((int) getEndPoint())), (float) androidx.appcompat.app.a.a(eccentric, SizeMath.height(getHalfDiagonal()), PointMath.getY(getEndPoint())));
    }
}
