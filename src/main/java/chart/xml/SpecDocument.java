package chart.xml;

// A chart file; its header says which version of the program wrote it.
public class SpecDocument extends SpecBase
{
	public SpecHeader header = new SpecHeader();
}
