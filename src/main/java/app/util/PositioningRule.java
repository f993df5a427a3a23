package app.util;

// A glyph code map of the font's features; its entries come from a table nothing here lets one work out, so it stays empty.
public final class PositioningRule extends TableBase
{
	public PositioningRule()
	{
		super(new OperatorMap());
	}
}
