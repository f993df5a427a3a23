/*
 * Checks that ChartSeriesProps sorts a list of typed records into its lists and fields by record
 * type. It uses one built list and reads the fields back.
 */
package chart.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ChartSeriesPropsTest
{
	// a flag that resolves to itself
	static RecordValue flag(boolean set)
	{
		return new RecordValue()
		{
			public Object resolve(RecordList records, int type)
			{
				return this;
			}

			public boolean isSet()
			{
				return set;
			}
		};
	}

	@Test
	public void sortsRecordsByType()
	{
		RecordList records = new RecordList();
		ChartRef axis = new ChartRef(), title = new ChartRef();
		records.add(new ChartItem(10, "a"));
		records.add(new ChartItem(230, axis));
		records.add(new ChartItem(235, title));
		records.add(new ChartItem(265, flag(false)));
		records.add(new ChartItem(440, flag(true)));
		records.add(new ChartItem(400, 7));
		records.add(new ChartItem(999, "ignored"));
		// Seven records go in. Type 440 is expected as the second of two mainList entries. Type
		// 230 lands both in auxList and in axisRef. The 7 stored under type 400 comes back as
		// ordinal. The type 999 record adds nothing to extraList.
		ChartSeriesProps p = new ChartSeriesProps(records);
		assertEquals(2, p.mainList.size());
		assertEquals(440, p.mainList.get(1).type);
		assertSame(axis, p.auxList.get(0).value);
		assertSame(axis, p.axisRef);
		assertSame(title, p.titleRef);
		assertEquals(0, p.showMarkerFlag);
		assertEquals(-1, p.showValueFlag);
		assertTrue(p.smoothFlag);
		assertEquals(7, p.ordinal);
		assertEquals(0, p.extraList.size());
	}
}
