/*
 * A layout child carrying rule entries; entries starts out null.
 */
package chart.xml;

import java.util.ArrayList;

public final class RuleList implements LayoutChild
{
	public ArrayList<RuleEntry> entries;
}
