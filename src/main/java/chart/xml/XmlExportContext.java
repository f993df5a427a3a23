package chart.xml;

import java.util.HashMap;

import app.util.ByteSink;

// One XML export of a document: where it goes, how, and the composites cloned for it.
public class XmlExportContext
{
	public RootNode document;
	public ByteSink output;
	public SaveOptions options;
	public HashMap<Object, Object> composites = new HashMap<>();

	public XmlExportContext(RootNode document, ByteSink output, Object parent, SaveOptions options)
	{
		this.document = document;
		this.output = output;
		this.options = options;
	}
}
