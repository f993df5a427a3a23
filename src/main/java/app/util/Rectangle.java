package app.util;

public final class Rectangle extends Bounds {
	public static final Rectangle EMPTY = new Rectangle(0f, 0f, 0f, 0f);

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

	// grown by dx on the left and right, dy on the top and bottom (negative shrinks)
	public static Rectangle inflate(Rectangle r, float dx, float dy) {
		return new Rectangle(r.x - dx, r.y - dy, r.width + 2 * dx, r.height + 2 * dy);
	}

	public boolean isEmpty() {
		return width <= 0 || height <= 0;
	}

	// width and height packed as a point
	public long toSize() {
		return size();
	}

	public float right() {
		return x + width;
	}

	public float bottom() {
		return y + height;
	}

	@Override
	public String toString() {
		return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
	}

	// the smallest rectangle holding both
	public static Rectangle union(Rectangle a, Rectangle b) {
		float x = Math.min(a.x, b.x), y = Math.min(a.y, b.y);
		return new Rectangle(x, y, Math.max(a.right(), b.right()) - x, Math.max(a.bottom(), b.bottom()) - y);
	}

	// the part both cover (EMPTY when they do not meet)
	public static Rectangle intersect(Rectangle a, Rectangle b) {
		float x0 = Math.max(a.x, b.x), y0 = Math.max(a.y, b.y);
		float x1 = Math.min(a.right(), b.right()), y1 = Math.min(a.bottom(), b.bottom());
		return x1 < x0 || y1 < y0 ? EMPTY : new Rectangle(x0, y0, x1 - x0, y1 - y0);
	}
}
