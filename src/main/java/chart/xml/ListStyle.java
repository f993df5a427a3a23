package chart.xml;

// Size options of a wrapper: a fixed size, or flexing by a factor.
public class ListStyle
{
	public boolean sized;
	public int flex;
	// As a numbered list's style: numbers hang at the paragraph indent plus indent, else stand
	// indent before the text (thousandths of a point).
	public boolean hanging;
	public int indent;

	// the numbering its list labels count with
	public Numbering numbering;
}
