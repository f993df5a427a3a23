package core;

import app.util.ItemList;
import chart.xml.Extension;

// An extLst's entries, looked up by uri.
public final class ExtensionList extends ItemList<Extension>
{
	public Extension get(String uri)
	{
		for (Extension extension : this)
			if (uri.equals(extension.uri))
				return extension;
		return null;
	}
}
