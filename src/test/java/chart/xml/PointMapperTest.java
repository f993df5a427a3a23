package chart.xml;

import static org.junit.Assert.assertEquals;

import geometry.PointMath;
import org.junit.Test;

public class PointMapperTest
{
	// "@n" operands of a VML path name formula results; the mapper resolves them, then moves points
	// by the coordinate origin and scales them (vectors are only scaled).
	@Test
	public void resolvesFormulaReferencesThenMapsIntoTheShape()
	{
		ConnectionPoint pair = new SpecParser("m @1,10 e").pairs[0];
		PointFlags flags = new PointFlags(pair.x.isRef, pair.y.isRef);
		long point = PointMath.pack(pair.x.value, pair.y.value);
		PointMapper mapper = new PointMapper();
		mapper.formulas = new float[] {3f, 40f};
		mapper.originX = 10f;
		mapper.originY = 5f;
		mapper.scaleX = 2f;
		mapper.scaleY = 0.5f;

		long absolute = mapper.toAbsolute(point, flags);
		assertEquals(40f, Float.intBitsToFloat((int) absolute), 0f);
		assertEquals(10f, PointMath.getY(absolute), 0f);
		long mapped = mapper.map(point, flags, false);
		assertEquals(60f, Float.intBitsToFloat((int) mapped), 0f);
		assertEquals(2.5f, PointMath.getY(mapped), 0f);
		long vector = mapper.map(point, flags, true);
		assertEquals(80f, Float.intBitsToFloat((int) vector), 0f);
		assertEquals(5f, PointMath.getY(vector), 0f);
	}
}
