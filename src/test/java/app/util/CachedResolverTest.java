/*
 * Checks how CachedResolver turns a size, unit, flags and family into a TextMeasurer through a
 * RenderContext. context wires a density source, a unit converter and a font provider whose loader
 * records each name/style request and returns the same simple metrics. The tests show that the
 * result is cached while the density stays the same, is rebuilt for unit 3 when the density
 * changes, is kept for unit 2 whatever the density, and that the font is loaded only once.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import render.RenderContext;

public class CachedResolverTest {
	static RenderContext context(ArrayList<String> loads) {
		RenderContext c = new RenderContext();
		c.densitySource = new XrefWriter();
		c.densitySource.density = new Density();
		c.unitConverter = new UnitConverter();
		c.fontProvider = new FontProvider();
		c.fontProvider.loader = (name, style) -> {
			loads.add(name + "/" + style);
			FontMetrics font = new FontMetrics();
			font.unitsPerEm = 1000;
			font.height = 1000;
			font.glyphMap = new FontData();
			font.glyphMap.defaultEntry = font.glyphMap.getOrCreateEntry(0);
			font.glyphMap.defaultEntry.advanceWidth = 500;
			return font;
		};
		return c;
	}

	@Test
	public void sizeInPointsFollowsTheDensity() {
		ArrayList<String> loads = new ArrayList<>();
		RenderContext c = context(loads);
		// Size 12 in unit 3 comes out as 16 at the default density; flag 4 sets hasFlag, and only
		// the 1 reaches the measurer's flags.
		CachedResolver r = new CachedResolver(12f, 3, 4 | 1, "Serif", c);
		assertTrue(r.hasFlag);
		TextMeasurer m = r.resolve(c);
		assertEquals(16f, m.fontSize, 1e-4f);
		assertEquals(1, m.flags);
		assertSame(m, r.resolve(c));

		// Doubling the density scale halves the size from 16 to 8 and yields a new measurer
		// instead of the cached one.
		c.densitySource.density.scale = 2f;
		TextMeasurer scaled = r.resolve(c);
		assertNotSame(m, scaled);
		assertEquals(8f, scaled.fontSize, 1e-4f);
		// The rebuild reuses the loaded font: there is one load, of family Serif with style 1.
		assertEquals(1, loads.size());
		assertEquals("Serif/1", loads.get(0));
	}

	@Test
	public void pixelSizeIsKeptWhateverTheDensity() {
		RenderContext c = context(new ArrayList<>());
		CachedResolver r = new CachedResolver(10f, 2, 0, "Sans", c);
		TextMeasurer m = r.resolve(c);
		assertEquals(10f, m.fontSize, 0f);
		// With unit 2 the size stays 10 at scale 3, and the cached measurer is returned again.
		c.densitySource.density.scale = 3f;
		assertSame(m, r.resolve(c));
	}
}
