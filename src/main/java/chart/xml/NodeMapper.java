package chart.xml;

import java.util.HashMap;

// Nodes an export writes in place of the document's own (original to stand-in), kept for one export.
public class NodeMapper
{
	public HashMap<Object, Object> nodeMap = new HashMap<>();
	// the export in progress; its composites map cloned containers to their copies
	public XmlExportContext clones;

	public void init(XmlExportContext context)
	{
		clones = context;
		nodeMap.clear();
	}

	public HashMap<Object, Object> getNodeMap()
	{
		return nodeMap;
	}

	// The export is over: the stand-ins are let go.
	public void finish()
	{
		nodeMap.clear();
		clones.composites.clear();
		clones = null;
	}
}
