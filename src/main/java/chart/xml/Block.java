package chart.xml;

// A block of a cell or section in the layout tree: a paragraph's line chain, known by its first
// line, with what that line was laid out after and against (data).
public abstract class Block extends BaseNode {
	public LineInfo data;

	// its layout as a paragraph: its last line (lastNode) and its line spacing
	public abstract LineLayout getLayoutInfo();
}
