package chart.xml;

// A mail-merge field's text, its bookmark columns (bit 15 set: first column in bits 0-6, last in
// 8-14), font and Windows charset.
public class MergeFieldInfo
{
	public String text;
	public int bookmarkColumns;
	public String font;
	public int charset;
}
