/*
 * Writes the header, then each contour's last-point index, the length-prefixed instructions, one
 * on-curve flag byte per point, and finally every x delta followed by every y delta.
 */
package core;

// A simple glyph: its points, written with 16-bit coordinate deltas.
public class GlyphHeader extends GlyphData
{
	public GlyphRun[] runs;

	@Override
	public void write(GlyphWriter writer)
	{
		writeHeader(writer);
		for(int i = 0; i < runs.length; i++)
		{
			if(runs[i].endOfContour)
				writer.out.writeShort(i);
		}
		writer.out.writeShort(data.length);
		writer.out.write(data);
		for(GlyphRun run : runs)
			writer.writeByte((byte) (run.onCurve? 1 : 0));
		for(GlyphRun run : runs)
			writer.out.writeShort(run.dx);
		for(GlyphRun run : runs)
			writer.out.writeShort(run.dy);
	}
}
