package chart.xml;

import app.util.ItemList;
import java.util.ArrayList;

// An "if" branch of a choose block.
public final class RuleSpec
{
	public String name;
	public LayoutElement element = new LayoutElement();
	public int func;
	public int arg;
	public int op;
	public String value;
	public ArrayList<LayoutChild> children;
	public ItemList<Extension> extension;
}
