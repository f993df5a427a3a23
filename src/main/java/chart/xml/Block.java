package chart.xml;

// A block of a cell or section (a paragraph or a table) in the layout tree.
public class Block extends BaseNode {
}
