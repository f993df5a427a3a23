package chart.xml;

import app.util.ItemList;
import app.util.Matrix;

// The effects of a shape format: each draws a copy of the shape under its transform.
public class Series extends ItemList<Matrix>
{
}
