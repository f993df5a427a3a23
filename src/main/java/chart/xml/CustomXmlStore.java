package chart.xml;

import java.util.ArrayList;

// The custom XML data store (\datastore): its data, the item id and the schemas it refers to.
public final class CustomXmlStore
{
	public byte[] data;
	public String itemId;
	public ArrayList<String> schemas = new ArrayList<>();
}
