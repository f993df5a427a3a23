package chart.xml;

import java.util.ArrayList;

public final class ElseBlock
{
	public String name;
	public ArrayList<LayoutChild> children;
	public ArrayList<String> extension;
}
