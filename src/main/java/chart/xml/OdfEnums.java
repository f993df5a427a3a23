package chart.xml;

import app.util.NameTable;

// ODF names of font pitch (0 default, 1 fixed, 2 variable) and generic family (0 none, then
// roman, swiss, modern, script, decorative).
public final class OdfEnums
{
	public static final NameTable PITCH = new NameTable("", "fixed", "variable");
	public static final NameTable FAMILY = new NameTable("", "roman", "swiss", "modern", "script", "decorative");
}
