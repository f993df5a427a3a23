package chart.xml;

import java.util.HashMap;

// Glyph substitutions by font name: glyph id to the id drawn instead (0: none).
public final class GlyphMap
{
	public static HashMap<String, HashMap<Integer, Integer>> table = new HashMap<>();
}
