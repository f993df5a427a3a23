package chart.xml;

import java.util.ArrayList;
import java.util.HashMap;

// A layout algorithm and its parameters by type.
public final class AlgNode implements LayoutChild
{
	public int type;
	public int rev;
	public ArrayList<String> extension;
	public HashMap<String, Object> params = new HashMap<>();
}
