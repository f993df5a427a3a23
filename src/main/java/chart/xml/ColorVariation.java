package chart.xml;

import java.util.LinkedHashMap;

// One variation of a colour style: its colour transforms (lumMod, lumOff...) and their values.
public final class ColorVariation
{
	public LinkedHashMap<String, Integer> transforms;
}
