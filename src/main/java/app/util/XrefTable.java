package app.util;

// The font descriptor of a CID font and the font program it embeds. No glyphs are dropped from the
// program, so the subset only decides the widths written.
public final class XrefTable extends PdfFontObject
{
	public XrefTable(PdfContext context, FontInfo fontInfo, FontRef fontRef, FontSubset subset)
	{
		super(context, fontInfo, new FontProgram(context, fontRef));
	}

	@Override
	public void visit(PdfVisitor visitor)
	{
		((FontProgram)this.related).accept(visitor);
	}
}
