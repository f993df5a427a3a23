package chart.xml;

import app.util.NameTable;

// ODF names of font pitch (0 default, 1 fixed, 2 variable) and generic family (0 none, then
// roman, swiss, modern, script, decorative); 0 has no name, so its attribute is left out.
public final class OdfEnums
{
	public static final NameTable PITCH = new NameTable(null, "fixed", "variable");
	public static final NameTable FAMILY = new NameTable(null, "roman", "swiss", "modern", "script", "decorative");
}
