package chart.xml;

// Properties of a laid-out part.
public class OwnerProperties
{
	public OnOffFlag hiddenFlag = new OnOffFlag();
}
