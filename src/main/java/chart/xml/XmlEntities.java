package chart.xml;

import common.EntityTable;

/**
 * Special entities like &lt;, &gt; etc.
 */
public final class XmlEntities {

	/** Entity names mapped to their characters. */
	public static EntityTable ENTITIES;
	
	static {
		// These are the five predefined XML entities; each maps a name to a character code, for
		// example "lt" to 60.
		ENTITIES = new EntityTable();
		ENTITIES.put("quot", (char) 34, true);
		ENTITIES.put("amp", (char) 38, true);
		ENTITIES.put("apos", (char) 39, true);
		ENTITIES.put("lt", (char) 60, true);
		ENTITIES.put("gt", (char) 62, true);
	}
}
