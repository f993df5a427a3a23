package chart.xml;

// How a table's rows are laid out: continuous rows run on from page to page.
public class Config
{
	public boolean continuous;
}
