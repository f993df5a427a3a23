package chart.xml;

// A root whose content reads its attributes from content in another document.
public final class LinkedRoot extends RootNode
{
	public ContentNode linkedContent;

	public final ContentNode getLinkedContent()
	{
		return linkedContent;
	}
}
