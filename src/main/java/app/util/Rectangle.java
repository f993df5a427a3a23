package app.util;

public final class Rectangle {
	public static final Rectangle EMPTY = new Rectangle(0f, 0f, 0f, 0f);

	public float x;
	public float y;
	public float width;
	public float height;

	public Rectangle(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	// From a packed position and a packed size.
	public Rectangle(long position, long size) {
		this(Float.intBitsToFloat((int) position), geometry.PointMath.getY(position), Float.intBitsToFloat((int) size), sizing.SizeMath.height(size));
	}

	@Override
	public String toString() {
		return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
	}
}
