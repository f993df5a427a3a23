package chart.xml;

import app.util.ItemList;

// A paragraph: its runs.
public class ParseNode extends ItemList<ParseText>
{
}
