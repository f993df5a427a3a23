/*
 * Holds an ink part's traces, brushes and contexts, and passes each top-level trace to a renderer
 * or bounds visitor, which recurse into trace groups themselves.
 */
package common;

import java.util.ArrayList;

// The content of an ink part.
public class InkDocument
{
	public ArrayList<InkTrace> traces;
	public ArrayList<Brush> brushes = new ArrayList<>();
	public ArrayList<InkContext> contexts = new ArrayList<>();

	public InkDocument(int capacity)
	{
		traces = new ArrayList<>(capacity);
	}

	public void accept(InkRenderer renderer)
	{
		for (InkTrace trace : traces)
			renderer.visit(trace);
	}

	public void accept(InkBounds bounds)
	{
		for (InkTrace trace : traces)
			bounds.visit(trace);
	}
}
