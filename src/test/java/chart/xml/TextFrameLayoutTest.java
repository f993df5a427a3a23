/*
 * Tests TextFrameLayout measuring a chart title under Robolectric with native graphics. The
 * constructor wraps the title's paragraphs to the usable frame width, adds the 38100 side insets
 * and the 19050 top and bottom insets, and records the wrapped lines in path. Rotation in the
 * title's style bundle, or in an active override, makes the layout measure against the frame
 * height instead. A hidden shape, an invisible host, a missing title or wrapping turned off change
 * what the frame reports.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;
import app.util.Rectangle;
import app.util.TextNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import sizing.SizeMath;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextFrameLayoutTest
{
	/**
	 * Stub FrameHost: a visibility switch, a replaceable title, a fresh Placement on every call
	 * and depth zero.
	 */
	static class Host implements FrameHost
	{
		boolean visible = true;
		Title title = new Title();

		public boolean isVisible()
		{
			return visible;
		}

		public Placement findPlacement(LayoutContext shape)
		{
			return new Placement();
		}

		public Title getTitle()
		{
			return title;
		}

		public int getDepth()
		{
			return 0;
		}
	}

	/**
	 * Uses a fixed 100 by 100 rectangle and makes layoutInto do nothing, so only the measurement
	 * done in the constructor is tested.
	 */
	static class Frame extends TextFrameLayout
	{
		Frame(FrameHost host, LayoutContext shape)
		{
			super(host, shape, new Rectangle(0, 0, 100, 100));
		}

		public void layoutInto(Rectangle first, Rectangle second)
		{
		}
	}

	// 10 pt text in EMUs
	static Paint paint()
	{
		Paint paint = new Paint();
		paint.setTextSize(10 * 12700f);
		return paint;
	}

	@Test
	public void measuresTitleWrappedToFrameWidth()
	{
		Paint paint = paint();
		Host host = new Host();
		host.title.body.paragraphs.add("alpha beta gamma");
		LayoutContext shape = new LayoutContext();
		// room for "alpha beta" between the 38100 insets, not for the third word
		float room = paint.measureText("alpha beta") + 1;
		// Dividing by 0.795 and adding both insets leaves exactly `room` for text, because the
		// layout keeps 0.795 of the width and then removes 38100 on each side; 5e6 leaves the
		// height unconstrained.
		shape.size = SizeMath.pack((room + 2 * 38100) / 0.795f, 5e6f);

		Frame frame = new Frame(host, shape);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Two lines of text plus 19050 at the top and the bottom.
		assertEquals(2 * (fm.descent - fm.ascent) + 2 * 19050, frame.getHeight(), 1f);
		assertEquals(paint.measureText("alpha beta") + 2 * 38100, frame.getWidth(), 1f);
		// The offset equals the measured width for a visible, unhidden frame.
		assertEquals(frame.getWidth(), frame.getOffset(), 0f);
		assertEquals(2, frame.path.items.size());
		// The third word wrapped onto the second line.
		assertEquals("gamma", ((TextNode) frame.path.items.get(1)).text);

		// a vertical title measures against the frame's height: 0.82 of it, room for all three words
		FillStyle vertical = new FillStyle();
		vertical.rotation = 270;
		// Raw slot 8 of the content bundle carries the FillStyle whose rotation is 270.
		host.title.content.styleBundle.setRaw(8, vertical);
		Frame upright = new Frame(host, shape);
		// Measured against 0.82 of the height, all three words fit on one line.
		assertEquals(fm.descent - fm.ascent + 2 * 19050, upright.getHeight(), 1f);

		// runs overriding the title's style take their rotation from the override, the rest from the content
		host.title.content.styleBundle = new StyleBundle();
		host.title.override = new TitleOverride();
		host.title.override.count = 1;
		host.title.override.source.bundle.setRaw(8, vertical);
		// An override count of 1 applies the override bundle's rotation, so the text again fits on
		// one line.
		assertEquals(fm.descent - fm.ascent + 2 * 19050, new Frame(host, shape).getHeight(), 1f);
		host.title.override.count = 0;
		// With the count at 0 the override is ignored and the horizontal, two-line height returns.
		assertEquals(frame.getHeight(), new Frame(host, shape).getHeight(), 1f);
	}

	@Test
	public void hiddenOrUnplacedFramesTakeNoRoom()
	{
		Host host = new Host();
		host.title.body.paragraphs.add("title");
		LayoutContext shape = new LayoutContext();
		shape.size = SizeMath.pack(1e6f, 1e6f);
		// A hidden shape reports zero offset but still measures a positive width.
		shape.owner.properties.hiddenFlag.on = true;
		Frame hidden = new Frame(host, shape);
		assertEquals(0f, hidden.getOffset(), 0f);
		assertTrue(hidden.getWidth() > 0);

		host.visible = false;
		// An invisible host with an unsized context reports zero width and zero height.
		Frame unplaced = new Frame(host, new LayoutContext());
		assertEquals(0f, unplaced.getWidth(), 0f);
		assertEquals(0f, unplaced.getHeight(), 0f);
	}

	@Test
	public void untitledFrameTakesNoRoom()
	{
		Host host = new Host();
		host.title = null;
		LayoutContext shape = new LayoutContext();
		shape.size = SizeMath.pack(1e6f, 1e6f);
		// A null title yields a zero-height frame.
		assertEquals(0f, new Frame(host, shape).getHeight(), 0f);
	}

	@Test
	public void unwrappedFrameKeepsParagraphOnOneLine()
	{
		Paint paint = paint();
		Host host = new Host();
		host.title.body.paragraphs.add("alpha beta gamma");
		LayoutContext shape = new LayoutContext();
		// A width of 1000 would wrap every word, but wrap=false keeps the paragraph on one line.
		shape.size = SizeMath.pack(1000, 5e6f);
		((FrameState) shape.frame.getStyle().frameState).wrap = false;
		Frame frame = new Frame(host, shape);
		assertEquals(paint.measureText("alpha beta gamma") + 2 * 38100, frame.getWidth(), 1f);
		assertEquals(1, frame.path.items.size());
	}
}
