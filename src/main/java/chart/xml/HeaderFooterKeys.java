package chart.xml;

import app.util.NameTable;

// The attributes of style:header-footer-properties: the first three are read, the rest noted as
// unsupported.
public final class HeaderFooterKeys
{
	public static final NameTable attributeTable = new NameTable("min-height", "height", "dynamic-spacing", "margin",
			"margin-left", "margin-right", "margin-top", "margin-bottom", "border", "border-top", "border-bottom",
			"border-left", "border-right", "padding", "padding-left", "padding-right", "padding-top", "padding-bottom",
			"background-color", "shadow");
}
