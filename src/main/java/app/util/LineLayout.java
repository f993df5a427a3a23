/*
 * Lays out one line of typed elements and aligns it horizontally. The constructor copies the
 * element list and strips trailing elements that are not type 0. It then sums natural widths into
 * a fixed total (type 0) and a stretchable total (type 1). align then positions and sizes the kept
 * elements in a given span. build turns them into a PartList translated by the line's x and y. The
 * y value is set by setExtent and is also what getExtent returns.
 */
package app.util;

public final class LineLayout implements Arrangeable {
	public SegmentList<LineElement> elements;
	public SegmentList<LineElement> lineElements;
	public LineBounds bounds = new LineBounds(0);
	public double x;
	public double y;
	public boolean visible;
	public double stretchWidth;
	public double fixedWidth;

	/**
	 * Only lineElements is trimmed. The original elements list keeps every element, so bounds and
	 * toString still see the trailing ones.
	 */
	public LineLayout(SegmentList<LineElement> elements) {
		this.elements = elements;
		this.lineElements = elements.copy();
		// Drop trailing elements until the last one is of type 0
		while (true) {
			// An empty list ends the loop. So does a list whose last element is type 0, which
			// includes a list made only of type 0 elements.
			int count = this.lineElements.count;
			if (count <= 0 || this.lineElements.get(count - 1).getType() == 0) {
				break;
			}
			SegmentList<LineElement> list = this.lineElements;
			list.removeAt(list.end() - 1 < list.offset ? 0 : (list.end() - 1) - list.offset);
		}
		int index = 0;
		this.fixedWidth = 0.0;
		this.stretchWidth = 0.0;
		LineBounds lineBounds = this.bounds;
		lineBounds.width = 0.0;
		lineBounds.ascent = 0.0;
		lineBounds.descent = 0.0;
		// Type 0 adds to fixedWidth and type 1 adds to stretchWidth. Type 2 is kept but adds to
		// neither total. Any other type throws IllegalArgumentException.
		for (int i = 0; i < this.lineElements.count; i++) {
			LineElement element = this.lineElements.get(i);
			int type = element.getType();
			if (type != 0) {
				if (type == 1) {
					this.stretchWidth += element.getNaturalWidth();
				} else if (!(type == 2)) {
					throw new IllegalArgumentException();
				}
			} else {
				this.fixedWidth = element.getNaturalWidth() + this.fixedWidth;
			}
		}
		// The line bounds are the union over all original elements, including the trailing ones
		// dropped above.
		while (index < this.elements.count) {
			this.bounds.include(this.elements.get(index).getBounds());
			index++;
		}
	}

	@Override
	public final NodeBase build() {
		PartList partList = new PartList();
		for (int i = 0; i < this.lineElements.count; i++) {
			partList.add(this.lineElements.get(i).toNode());
		}
		// A new matrix replaces any earlier transform, so calling build again after align uses the
		// current x and y.
		partList.transform = new Matrix();
		partList.transform.translate((float) this.x, (float) this.y);
		return partList;
	}

	@Override
	public final void align(int alignment, double left, double right) {
		this.x = left;
		double available = right - left;
		double natural = this.stretchWidth + this.fixedWidth;
		switch (alignment) {
			case 0:
				placeElements(0.0d);
				return;
			case 1:
				placeElements((available - natural) / 2.0d);
				return;
			case 2:
				placeElements(available - natural);
				return;
			case 3:
				// Justify: stretchable elements share the space left by the fixed ones
				double stretch = (available - this.fixedWidth) / this.stretchWidth;
				double position = 0.0d;
				for (int i = 0; i < this.lineElements.count; i++) {
					LineElement element = this.lineElements.get(i);
					int type = element.getType();
					double width = element.getNaturalWidth();
					if (type == 1) {
						width *= stretch;
					}
					element.setWidth(width);
					element.setX(position);
					position += element.getWidth();
				}
				return;
			default:
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: alignment");
		}
	}

	/**
	 * Positions are relative to x. Each element starts where the previous one ended, using the
	 * width just set, not the natural width.
	 */
	public final void placeElements(double position) {
		for (int i = 0; i < this.lineElements.count; i++) {
			LineElement element = this.lineElements.get(i);
			element.setX(position);
			element.setWidth(element.getNaturalWidth());
			position += element.getWidth();
		}
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		// This iterates the backing items array rather than count, so null slots are skipped.
		for (LineElement element : this.elements.items) {
			if (element != null) {
				sb.append(element);
			}
		}
		return sb.toString();
	}

	@Override
	public final void setExtent(double extent) {
		this.y = extent;
	}

	@Override
	public final LineBounds getBounds() {
		return this.bounds;
	}

	@Override
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public final double getExtent() {
		return this.y;
	}

	@Override
	public final boolean isVisible() {
		return this.visible;
	}
}
