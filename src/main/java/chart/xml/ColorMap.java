package chart.xml;

// A chart's override of the theme colour mapping: the scheme colour each role maps to.
public final class ColorMap
{
	public String background1;
	public String text1;
	public String background2;
	public String text2;
	public String accent1;
	public String accent2;
	public String accent3;
	public String accent4;
	public String accent5;
	public String accent6;
	public String hyperlink;
	public String followedHyperlink;
}
