/*
 * A named layout child holding rule branches and one else block.
 */
package chart.xml;

import java.util.ArrayList;

public final class ChooseBlock implements LayoutChild
{
	public String name;
	public ArrayList<RuleSpec> branches;
	public ElseBlock otherwise;
}
