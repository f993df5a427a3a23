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

	public LineLayout(SegmentList<LineElement> elements) {
		this.elements = elements;
		this.lineElements = elements.copy();
		// Drop trailing elements until the last one is of type 0
		while (true) {
			int i = this.lineElements.count;
			if (i <= 0 || this.lineElements.get(i - 1).getType() == 0) {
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
		for (int i2 = 0; i2 < this.lineElements.count; i2++) {
			LineElement element = this.lineElements.get(i2);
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
		partList.transform = new Matrix();
		partList.transform.translate((float) this.x, (float) this.y);
		return partList;
	}

	@Override
	public final void align(int i, double d, double d2) {
		this.x = d;
		double d3 = d2 - d;
		double d4 = this.stretchWidth + this.fixedWidth;
		switch (i) {
			case 0:
				placeElements(0.0d);
				return;
			case 1:
				placeElements((d3 - d4) / 2.0d);
				return;
			case 2:
				placeElements(d3 - d4);
				return;
			case 3:
				// Justify: stretchable elements share the space left by the fixed ones
				double d5 = (d3 - this.fixedWidth) / this.stretchWidth;
				double d6 = 0.0d;
				for (int i2 = 0; i2 < this.lineElements.count; i2++) {
					LineElement element = this.lineElements.get(i2);
					int type = element.getType();
					double f = element.getNaturalWidth();
					if (type == 1) {
						f *= d5;
					}
					element.setWidth(f);
					element.setX(d6);
					d6 += element.getWidth();
				}
				return;
			default:
				throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: alignment");
		}
	}

	public final void placeElements(double d) {
		for (int i = 0; i < this.lineElements.count; i++) {
			LineElement element = this.lineElements.get(i);
			element.setX(d);
			element.setWidth(element.getNaturalWidth());
			d += element.getWidth();
		}
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		for (LineElement element : this.elements.items) {
			if (element != null) {
				sb.append(element);
			}
		}
		return sb.toString();
	}

	@Override
	public final void setExtent(double d) {
		this.y = d;
	}

	@Override
	public final LineBounds getBounds() {
		return this.bounds;
	}

	@Override
	public final void setVisible(boolean z) {
		this.visible = z;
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
