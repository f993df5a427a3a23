package chart.xml;

import app.util.Rectangle;
import java.util.ArrayList;

/**
 * An item of a section: its connectors, content and frame format. placement: 0 inline, 1 floating,
 * 2 pinned, 3 grouped, 4 linked, 5 section level. A split item has parts in several sections.
 */
public class SectionItem
{
	public PageDocument document;
	public ItemContent content = new ItemContent();
	public FrameFormat format = new FrameFormat();
	public ArrayList<Connector> connectors = new ArrayList<>();
	// where a floating, pinned or grouped item sits, relative to the content origin
	public Rectangle anchor = Rectangle.EMPTY;
	public int placement;
	public boolean hidden;
	public boolean split;
	public boolean first = true;
	public boolean terminated = true;

	public SectionItem()
	{
		content.item = this;
	}

	public boolean isPair()
	{
		return this instanceof PairItem;
	}

	public ArrayList<Connector> connectors()
	{
		return connectors;
	}

	public boolean isInline()
	{
		return placement == 0;
	}

	public boolean isFloating()
	{
		return placement == 1;
	}

	public boolean isPinned()
	{
		return placement == 2;
	}

	public boolean isGrouped()
	{
		return placement == 3;
	}

	public boolean isLinked()
	{
		return placement == 4;
	}

	public boolean isSectionLevel()
	{
		return placement == 5;
	}

	public boolean isHidden()
	{
		return hidden;
	}

	public boolean isSplit()
	{
		return split;
	}

	public boolean isFirst()
	{
		return first;
	}

	public boolean isTerminated()
	{
		return terminated;
	}
}
