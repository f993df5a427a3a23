/*
 * Lays out a fraction from a numerator and a denominator element, choosing the arrangement by the
 * style of the underlying `FractionNode`. `add` routes incoming child elements into the two parts
 * by role, and `layout` later arranges them. Style 3 staggers the parts across two rows with a
 * slanted bar between them. Style 1 places them in one row with a slanted bar in the gap. Every
 * other style, including 2, stacks them vertically; the horizontal bar is drawn only while
 * `compact` is set, and style 2 clears it. Each bar is added to `shapes` as a line item. At detail
 * level 0 the laid-out element is then simplified.
 */
package chart.xml;

import app.util.LayoutItem;
import app.util.PartBorder;
import app.util.PartUtils;
import app.util.PathData;
import app.util.PathMarker;
import geometry.PointMath;

/** Fraction layout element. */
public final class FractionElement extends LayoutElement {
	
	/**
	 * `usesSmallStyle` tests these codes with `hasAnyKind`, and only for nested elements.
	 */
	public static int[] kindCodes = {
		12, 11, 25, 24
	};
	
	/**
	 * Taken from the font when the field is initialised. They serve as scale factors for the parts
	 * in small style and as the line-height factor in `isShrunk`.
	 */
	public float spacingX = LayoutUtils.getSpacingX(getFont());
	public float spacingY = LayoutUtils.getSpacingY(getFont());
	/** cleared for style 2; the fraction bar of the column layout is only drawn while set */
	public boolean compact = true;
	/** numerator */
	public LayoutElement numerator;
	/** denominator */
	public LayoutElement denominator;

	public FractionElement(final LayoutContext context, final ElementGroup group) {
		super(context, group);
		// Both parts start empty; `add` fills them before `layout` runs.
		numerator = new LayoutElement(context, group, (byte) 0);
		denominator = new LayoutElement(context, group, (byte) 0);
	}

	@Override
	public final void layout() {
		final int kind = ((FractionNode)group.node).getFractionStyle();
		
		switch (kind) {
		case 3: 
			{
				final StackLayout middleBarForm;
				final StackRow middleForm;
			
				// Row gap equals the bar thickness from `getBarOffset`, and separation is 0.21 of
				// a scale unit.
				final float barOffset = getBarOffset();
				final float mlineHeight = Scale.unit()*0.21f;
				
				middleBarForm = new StackLayout(context, group, 2);
				middleBarForm.rowGap = barOffset;
				middleBarForm.separation = mlineHeight;
				
				super.add(middleBarForm);
				
				middleForm = new StackRow(context, middleBarForm, group);
				
				middleBarForm.add(middleForm);
				
				final StackRow denomForm = new StackRow(context, middleBarForm, group);
				
				middleBarForm.add(denomForm);
				// The numerator is followed by an empty element in the top row, and the
				// denominator is preceded by one in the bottom row, which offsets the two parts
				// horizontally.
				middleForm.add(numerator);
				middleForm.add(new LayoutElement(context, group));
				denomForm.add(new LayoutElement(context, group));
				denomForm.add(denominator);
				
				// Bounds are read only after this pass has measured the children.
				super.layout();
				
				baseline=numerator.bounds.height;
				
				// Each bar end takes its x from x = (y - width) / (-8/3). For example, with width
				// 10 and y2 = 2, x = (2 - 10) / (-8/3) = 3.
				final float width = getAscent()-(mlineHeight/2+numerator.bounds.width)*(-8/3f);
				final float y1 = numerator.bounds.height + getBarOffset();
				final float y2 = y1+denominator.bounds.height*5/6;
				final float y3 = numerator.bounds.height*1/6;
				
				drawFractionBar(
						(y2-width)/(-8/3f), y2,
						(y3-width)/(-8/3f), y3);
			}
			break;
		case 2:
			// Style 2 clears `compact` and then shares the vertical layout, so no bar is drawn.
			compact = false;
			//$FALL-THROUGH$
		default:
			{
				final StackLayout chain = new StackLayout(context, group, 1);
				
				super.add(chain);
				
				// Row gap is 0.07 unit in small style, 0 when tight, and 0.17 unit otherwise.
				if (usesSmallStyle()) {
					chain.rowGap = Scale.unit() *.07f;
				} else if (LayoutUtils.isTight(this)) {
					chain.rowGap = 0;
				} else {
					chain.rowGap = Scale.unit() *.17f;
				}
				
				chain.addRow(numerator, 0);
				chain.addRow(denominator, 0);
				
				setExtent(numerator, getFont().getDescent()
						+getFont().getAxis()/2, 0);
				setExtent(denominator, getFont().getAxis()
						- getFontSize()*.03f,
						getFont().getAxis() - getFontSize()*.03f - getFont().getAxis()/2);
	
				// Parts are measured here because `isOverflowing` and `isShrunk` below read their
				// heights.
				numerator.measure();
				denominator.measure();
				
				if (usesSmallStyle()) {
					numerator.scale(spacingY, spacingX);
					denominator.scale(spacingY, spacingX);
				}
	
				// Numerator padding factor: -0.005 when the part overflows, 0.037 in normal style
				// or when the part is shrunk, and 0 otherwise. It is scaled by the unit, so with a
				// unit of 20, 0.037 gives 0.74.
				float offset = 0;
				float r;
				if (isOverflowing(numerator)) {
					r = -0.005f;
				} else
					if (!usesSmallStyle() || isShrunk(numerator)) {
						r = 0.037f;
					} else {
						r = offset;
					}
				offset += Scale.unit()*r;
				LayoutUtils.setPadding(numerator, 0,0,0, offset);
				
				offset = 0;
				// Denominator offset factor: -0.015 when the part overflows. In small style it is
				// 0.085 or -0.035 when shrunk, and 0.065 or 0.0125 when not, the first of each
				// pair applying while compact. Otherwise it is 0.04 for a tight element that is
				// not nested, and 0.03 in the remaining cases.
				if (isOverflowing(denominator)) {
					r = -0.015f;
				} else if (usesSmallStyle()) {
					if (isShrunk(denominator)) {
						if (compact) {
							r = +0.085f;
						} else {
							r = -0.035f;
						}
					} else if (compact) {
						r = 0.065f;
					} else {
						r = 0.0125f;
					}
				} else {
					if (LayoutUtils.isTight(this)) {
						if (isNested()) {
							r = 0.03f;
						} else {
							r = 0.04f;
						}
					} else {
						r = 0.03f;
					}
				}
				offset += Scale.unit()*r;
				LayoutUtils.offset(denominator, 0, offset);
				
				super.layout();
				baseline=numerator.bounds.height;
				
				offset = chain.rowGap;
				
				// Overrides the baseline just set. Example without a kind-6 child: ascent 10, row
				// gap 4 and font size 20 give 10 + 2 - 0.87 = 11.13.
				baseline = getAscent()+(usesSmallStyle()?
						-getFontSize()*spacingX*0.05f:
						0.5f*(offset)
							-getFontSize()*(findChild(6)==null?0.0435f:-0.003f));
		
				if (compact) {
					offset = 0;
					// The bar is nudged by 0.005 unit when `LayoutUtils.needsBarShift` says so.
					if (LayoutUtils.needsBarShift(this)) {
						offset += Scale.unit() *.005f;
					}
					
					final float barY = androidx.appcompat.graphics.drawable.a.a(
							chain.rowGap, 0.5f, numerator.bounds.height, offset);
					// Horizontal bar across the full element width at a single height.
					drawFractionBar(0, barY, 
							this.bounds.width, barY);
				}
			}
			break;
		case 1:
			// Style 1: both parts get line-height extents and are measured before their sizes feed
			// the bar ends.
			setExtent(numerator, getFont().getLineHeight(), getFont().getAxis()/2);
			setExtent(denominator, getFont().getLineHeight(), getFont().getAxis()/2);
			
			numerator.measure();
			denominator.measure();
			
			// `overlap` is 7/8 of the numerator ascent plus the denominator's part below its
			// ascent. `meas` is how far the denominator ascent exceeds the numerator's, never
			// negative. Example: ascents 8 and 9 and denominator height 12 give (8 + 3) * 7/8 =
			// 9.625 and max(0, 1) = 1.
			final float overlap = (numerator.getAscent()+denominator.bounds.height-denominator.getAscent())*7/8f;
			final float meas = Math.max(0, denominator.getAscent()-numerator.getAscent());
			
			// horizontal extent of the numerator before the layout pass
			final float numeratorWidth = numerator.bounds.width;
			// The gap between the parts is 0.29 unit, stored as the stack separation.
			final float offs = numeratorWidth+Scale.unit()*0.29f;
			final StackLayout outerFrac;
			final StackRow frac;
			
			outerFrac = new StackLayout(context, group, 2);
			outerFrac.separation = (offs-numeratorWidth);
			super.add(outerFrac);
			
			frac = new StackRow(context, outerFrac, group);
			
			outerFrac.add(frac);
			frac.add(numerator);
			frac.add(denominator);
			
			super.layout();
			
			baseline=numerator.getAscent();

			final float barOffset;
			barOffset = Scale.unit()*0.04f;
			// The bar runs inside the gap, inset 0.04 unit at each end, from y = overlap down to y
			// = meas.
			drawFractionBar(numeratorWidth
					+barOffset, overlap, offs-barOffset, meas);
		}
		
		// Runs after every style branch.
		if (RenderSettings.getDetailLevel() == 0) {
			LayoutUtils.simplify(this);
		}
	}
	
	public final boolean isShrunk(final LayoutElement elem) {
		// A part counts as shrunk when its height is below one line height, or below `spacingX`
		// line heights in small style.
		return PartUtils.isBelow(
				elem.bounds.height,
				(usesSmallStyle()?
						spacingX:1)*getFont().getLineHeight());
	}
	
	public final boolean isOverflowing(final LayoutElement elem) {
		// A tight element never reports overflow; otherwise a part overflows above 1.05 line
		// heights.
		if (!LayoutUtils.isTight(this)) {
			return PartUtils.isAbove(elem.bounds.height,
					getFont().getLineHeight()*1.05f);
		} else {
			return false;
		}
	}
	
	public final void drawFractionBar(final float boundLeft, final float height1, final float boundRight, final float height2) {
		final LayoutItem bar;
		final PathMarker line;
	
		// Each call appends one straight two-point line in the element colour, stroked with the
		// `getBarOffset` thickness.
		bar = new LayoutItem(new PathData());
		bar.border = new PartBorder(getColor(), getBarOffset());
		
		line = PathMarker.line(
				PointMath.pack(boundLeft, height1),
				PointMath.pack(boundRight, height2)
		);
		bar.outline.figures.add(line);
		this.shapes.add(bar);
		
	}

	public final float getBarOffset() {
		// 6.2% of the font size; also used as the style-3 row gap.
		return getFont().size*0.062f;
	}
	
	@Override
	public final boolean isBreakable() {
		return false;
	}
	
	@Override
	public final void add(final LayoutElement elem) {
		final LayoutElement field;
		
		// Role 12 goes to the numerator and role 11 to the denominator; any other role throws.
		switch (elem.group.node.getRole()) {
		case 12:
			field = numerator;
			break;
		case 11:
			field = denominator;
			break;
		default:
			throw new IllegalArgumentException("Fraction element can have only numerator and denominator parts.");
		}
		field.add(elem);
	}
	
	public final boolean usesSmallStyle() {
		return (isNested() && hasAnyKind(kindCodes));
	}
	
	@Override
	public final void updateStart() {
		// Empty or fixed elements are left untouched by start and end updates.
		if (isEmpty()) {
			return;
		}
		if (LayoutUtils.isFixed(this)) {
			return;
		}
		LayoutUtils.updateStart(this);
	}
	
	@Override
	public final void updateEnd() {
		if (isEmpty()) {
			return;
		}
		if (LayoutUtils.isFixed(this)) {
			return;
		}
		LayoutUtils.updateEnd(this);
	}
}
