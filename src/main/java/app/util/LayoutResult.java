package app.util;

import java.util.ArrayList;

// The elements a widget lays out and how far they reach.
public class LayoutResult
{
	public ArrayList<Object> elements = new ArrayList<>();
	public int extent;
}
