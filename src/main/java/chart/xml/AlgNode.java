package chart.xml;

import app.util.ItemList;
import java.util.HashMap;

// A layout algorithm and its parameters by type.
public final class AlgNode implements LayoutChild
{
	public int type;
	public int rev;
	public ItemList<Extension> extension;
	public HashMap<String, Object> params = new HashMap<>();
}
