/*
 * Checks that DeviceNColorSpace takes its type from the component count (6 for one, 14 for four),
 * that normalize returns the very array it was given, that zero components are rejected, and that
 * fewer values than components throw.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class DeviceNColorSpaceTest
{
	@Test
	public void typeFollowsColourantCountAndValuesPassThrough()
	{
		DeviceNColorSpace gray = new DeviceNColorSpace(1);
		assertEquals(6, gray.type);
		assertEquals(1, gray.numComponents);
		DeviceNColorSpace four = new DeviceNColorSpace(4);
		assertEquals(14, four.type);
		float[] v = {0.1f, 0.2f, 0.3f, 0.4f};
		assertSame(v, four.normalize(v));
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsNoComponents()
	{
		new DeviceNColorSpace(0);
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void rejectsTooFewValues()
	{
		new DeviceNColorSpace(4).normalize(new float[3]);
	}
}
