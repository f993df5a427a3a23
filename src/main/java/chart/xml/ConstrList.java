/*
 * Keeps entries in order as a layout child; the list starts null.
 */
package chart.xml;

import java.util.ArrayList;

public final class ConstrList implements LayoutChild
{
	public ArrayList<ConstrEntry> entries;
}
