package chart.xml;

import core.ExtensionList;

// A diagram's data model part: its extensions and the drawing its drawing extension names.
public final class DataModel
{
	public ExtensionList extensions = new ExtensionList();
	public Shape drawing;

	public boolean hasExtensions()
	{
		return !extensions.isEmpty();
	}
}
