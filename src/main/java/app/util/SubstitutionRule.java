package app.util;

// A glyph code map of the font's features; its entries come from a table nothing here lets one work out, so it stays empty.
public final class SubstitutionRule extends TableBase
{
	public SubstitutionRule()
	{
		super(new OperatorMap());
	}
}
