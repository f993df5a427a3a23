package builders;

import app.util.ArrayTable;
import app.util.Table;
import chart.xml.TableBuilder;

// builds the default table, which keeps its blocks in the order added
public class DefaultTableBuilder implements TableBuilder
{
	public final int kind;

	public DefaultTableBuilder(int kind)
	{
		this.kind = kind;
	}

	@Override
	public Table build()
	{
		return new ArrayTable();
	}
}
