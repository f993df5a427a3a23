package chart.xml;

import app.util.ItemList;

// The paragraphs of a text body.
public class ParseFactory extends ItemList<ParseNode>
{
}
