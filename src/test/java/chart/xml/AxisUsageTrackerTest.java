package chart.xml;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AxisUsageTrackerTest
{
	// A chain whose anchor edge ends in a widget standing for an axis drawn on the given nodes.
	private static ChainNode chainOn(ContentNode... nodes)
	{
		Axis axis = new Axis();
		axis.model = new AxisModel();
		for (ContentNode n : nodes)
			axis.model.nodes.add(n);
		ChainableWidget widget = new ChainableWidget();
		widget.element = axis;
		ChainEdge edge = new ChainEdge();
		edge.firstChild = new ChainableWidget();
		edge.firstChild.next = widget;
		ChainNode chain = new ChainNode();
		chain.anchor = edge;
		return chain;
	}

	// A widget laid out in a paragraph box of a container at the given edge.
	private static NodeRef at(int edge)
	{
		FlexContainer type = new FlexContainer();
		type.edge = edge;
		NodeBox box = new NodeBox();
		box.containerType = type;
		BaseNode holder = new BaseNode();
		holder.box = box;
		ChainableWidget w = new ChainableWidget();
		w.container = holder;
		return w;
	}

	@Test
	public void marksTheEdgesNextToEachAxisNode()
	{
		RootNode root = new RootNode();
		ContentNode a = new ContentNode(root);
		ContentNode b = new ContentNode(root);
		ChartModel chart = new ChartModel(new ChartBody());
		ChainNode onA = chainOn(a, a);
		chart.chains().add(onA, at(6), null);
		chart.chains().add(chainOn(a), null, at(11));
		// the same chain again is not resolved anew; its edge joins the same record
		chart.chains().add(onA, null, at(8));
		chart.chains().add(chainOn(b), at(7), at(9));

		AxisUsageTracker tracker = new AxisUsageTracker(chart);

		assertEquals(2, tracker.usageByAxis.size());
		assertArrayEquals(new boolean[] { true, false, true, false, false, true }, tracker.usageByAxis.get(a).flags);
		assertArrayEquals(new boolean[] { false, true, false, true, false, false }, tracker.usageByAxis.get(b).flags);
	}

	@Test
	public void skipsAChainWhoseAxisHasNoModel()
	{
		ChartModel chart = new ChartModel(new ChartBody());
		ChainNode chain = chainOn();
		((Axis) ((ChainableWidget) ((ChainEdge) chain.anchor).firstChild.next).element).model = null;
		chart.chains().add(chain, at(6), null);

		assertEquals(0, new AxisUsageTracker(chart).usageByAxis.size());
	}
}
