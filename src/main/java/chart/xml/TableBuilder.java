/*
 * An interface whose single method builds and returns a table.
 */
package chart.xml;

import app.util.Table;

public interface TableBuilder
{
	Table build();
}
