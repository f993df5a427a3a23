/*
 * Multi-purpose holder whose meaning depends on which constructor built it, as recorded in mode.
 * Mode 1 is a counted index of byte entries: primary is the concatenated data and secondary the
 * one-based offsets. That index is read by readIndex, sized by size and sizeOf, read back by
 * getEntry, and serialized by writeTo. Mode 0 wraps a DataReader: readHeader fills an int table
 * and seek jumps to its entries. Mode 2 is a growable char buffer. Mode 3 writes an XPS fixed page
 * through the XpsWriter, using the XpsContext; beginPage must come before the element writers, and
 * endText comes last.
 */
package app.util;

import com.yanzhenjie.recyclerview.SwipeMenuLayout;
import chart.xml.GlyphPosition;

import java.util.ArrayList;

public class XpsBuffer {
	// Tells which constructor built this instance and so what the other fields hold
	public final int mode;
	/**
	 * DataReader, concatenated bytes, char array, XpsContext or layout, depending on mode. The
	 * methods cast it without checking mode.
	 */
	public Object primary;
	public Object secondary;
	/**
	 * Entry count in modes 0 and 1, used chars in mode 2, and the current page number in mode 3.
	 */
	public int count;

	public XpsBuffer() {
		this.mode = 1;
	}

	/**
	 * secondary stays null until readHeader fills it with the table.
	 */
	public XpsBuffer(DataReader dataReader) {
		this.mode = 0;
		this.primary = dataReader;
	}

	/**
	 * secondary starts as an empty ArrayList with room for two items.
	 */
	public XpsBuffer(SwipeMenuLayout layout) {
		this.mode = 4;
		this.primary = layout;
		this.count = 0;
		this.secondary = new ArrayList(2);
	}

	/**
	 * Entries must be byte arrays. Each offset is the running total of bytes written plus one.
	 * Example: entries of 2 and 3 bytes give offsets 1, 3, 6.
	 */
	public XpsBuffer(ArrayList arrayList) {
		this.mode = 1;
		if (arrayList.size() != 0) {
			ByteSink byteSink = new ByteSink(0);
			try {
				int size = arrayList.size();
				this.count = size;
				// There is one more offset than entries. The last offset marks the end of the
				// data.
				this.secondary = new int[size + 1];
				((int[]) this.secondary)[0] = 1;
				for (int i = 0; i < this.count; i++) {
					byte[] bytes = (byte[]) arrayList.get(i);
					byteSink.write(bytes, 0, bytes.length);
					int[] offsets = (int[]) this.secondary;
					offsets[i + 1] = (int) byteSink.length();
					offsets[i + 1] = offsets[i + 1] + 1;
				}
				this.primary = byteSink.toByteArray();
				return;
			} finally {
				byteSink.close();
			}
		}
		// Reached only for an empty list, which leaves a zero-length index whose size is 2.
		this.primary = new byte[0];
		this.secondary = new int[0];
		this.count = 0;
	}

	/**
	 * The offset width byte is read only when count is non-zero. An empty index therefore consumes
	 * just the two count bytes.
	 */
	public static XpsBuffer readIndex(FontReader reader) {
		XpsBuffer index = new XpsBuffer();
		int count = index.count = reader.readShort() & 0xffff;
		if (count == 0) {
			index.primary = new byte[0];
			index.secondary = new int[0];
			return index;
		}
		// The width is 1 to 4 bytes. Any other value throws before any offset is stored.
		short offsetSize = (short) (((DataReader) reader.source).readByte() & 0xff);
		int length = index.count + 1;
		int[] offsets = new int[length];
		for (int i = 0; i < length; i++) {
			switch (offsetSize) {
				case 1:
					offsets[i] = ((DataReader) reader.source).readByte() & 0xff;
					break;
				case 2:
					offsets[i] = ((DataReader) reader.source).readShort() & 0xffff;
					break;
				case 3:
					offsets[i] = ((DataReader) reader.source).readUInt24();
					break;
				case 4:
					offsets[i] = (int) (((DataReader) reader.source).readIntLE() & 0xffffffffL);
					break;
				default:
					throw new IllegalStateException("Unexpected offset size.");
			}
			// Offsets must be at least 1 and never decrease. That keeps every entry length in
			// getEntry zero or more.
			if (offsets[i] < 1 || (i > 0 && offsets[i] < offsets[i - 1])) {
				throw new IllegalStateException("Invalid offset.");
			}
		}
		index.secondary = offsets;
		// Data length is the last offset minus one, because offsets are one-based.
		index.primary = reader.readBytes(offsets[index.count] - 1);
		return index;
	}

	/**
	 * Seeks to the start, then checks the tag, a version, and a positive entry count. The method
	 * returns false at the first check that fails, and secondary is not touched in that case.
	 */
	public boolean readHeader() {
		((DataReader) this.primary).reader.source.seek(0L);
		if (!"".equals(new String(((DataReader) this.primary).readChars(4)))) {
			return false;
		}
		// Only two version values are accepted.
		int version = ((DataReader) this.primary).readInt();
		if (65536 != version && 131072 != version) {
			return false;
		}
		int entryCount = ((DataReader) this.primary).readInt();
		this.count = entryCount;
		if (entryCount <= 0) {
			return false;
		}
		this.secondary = new int[entryCount];
		for (int i = 0; i < this.count; i++) {
			((int[]) this.secondary)[i] = ((DataReader) this.primary).readIntLE();
		}
		// The larger version carries three more ints. They are read and dropped so the stream ends
		// after the header.
		if (131072 == version) {
			((DataReader) this.primary).readIntLE();
			((DataReader) this.primary).readIntLE();
			((DataReader) this.primary).readIntLE();
		}
		return true;
	}

	@Override
	public String toString() {
		// Only the char-buffer mode prints its contents. Other modes fall back to Object.toString.
		switch (this.mode) {
			case 2:
				return new String((char[]) this.primary, 0, this.count);
			default:
				return super.toString();
		}
	}

	/**
	 * Returns the smallest byte width that holds the last one-based offset. Example: 300 data
	 * bytes give a last offset of 301, which needs width 2.
	 */
	public static short offsetSize(int dataLength) {
		int lastOffset = dataLength + 1;
		if (lastOffset < 256) {
			return (short) 1;
		}
		if (lastOffset < 65536) {
			return (short) 2;
		}
		return lastOffset < 16777216 ? (short) 3 : (short) 4;
	}

	/**
	 * Capacity is 16 times the argument, clamped to 60..120 chars. Example: 2 gives 60, 5 gives
	 * 80, and 10 gives 120.
	 */
	public XpsBuffer(int i) {
		this.mode = 2;
		int capacity = i << 4;
		if (capacity < 60) {
			capacity = 60;
		} else if (capacity > 120) {
			capacity = 120;
		}
		this.primary = new char[capacity];
	}

	public XpsBuffer(XpsContext context, XpsWriter writer) {
		this.mode = 3;
		this.primary = context;
		this.secondary = writer;
	}

	/**
	 * An empty index is just the 2-byte count. Otherwise the size is count, width byte, count+1
	 * offsets and data. Example: 3 entries with 10 bytes give 2+1+4+10 = 17.
	 */
	public static int sizeOf(int count, int dataLength) {
		if (count == 0) {
			return 2;
		}
		return ((count + 1) * offsetSize(dataLength)) + 3 + dataLength;
	}

	public int size() {
		return sizeOf(this.count, ((byte[]) this.primary).length);
	}

	/**
	 * The array is reallocated on every call, keeping only the first count chars.
	 */
	public void ensureCapacity(int i) {
		char[] chars = (char[]) this.primary;
		int length = chars.length;
		int growth = length >> 1;
		// The array grows by half its length, or by the shortfall in free space if that is larger.
		// Example: length 60, count 50 and a request for 20 chars gives a shortfall of 10, so it
		// grows by 30 to 90.
		if (growth < i - (length - this.count)) {
			growth = i - (length - this.count);
		}
		char[] grown = new char[length + growth];
		System.arraycopy(chars, 0, grown, 0, this.count);
		this.primary = grown;
	}

	/**
	 * The string is built once and cached in secondary. Later calls return the same instance.
	 */
	public String asString() {
		if (((String) this.secondary) == null) {
			this.secondary = new String((char[]) this.primary, 0, this.count);
		}
		return (String) this.secondary;
	}

	/**
	 * Indices outside 0..count-1 throw IllegalArgumentException.
	 */
	public byte[] getEntry(int i) {
		if (i >= 0 && i < this.count) {
			// Offsets are one-based, so one is subtracted. Example: offsets 1, 3, 6 give entry 1 a
			// start of 2 and a length of 3.
			int start = ((int[]) this.secondary)[i] - 1;
			int length = ((int[]) this.secondary)[i + 1] - ((int[]) this.secondary)[i];
			byte[] bytes = new byte[length];
			int j = 0;
			while (j < length) {
				bytes[j] = ((byte[]) this.primary)[start + j];
				j++;
			}
			return bytes;
		}
		throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
	}

	/**
	 * Writes the layout readIndex reads: count, offset width, offsets, then data. An empty index
	 * writes only the count.
	 */
	public void writeTo(Variant variant) {
		char c = (char) this.count;
		((DataWriter) variant.payload).writeShort(c & -1);
		if (this.count == 0) {
			return;
		}
		// The width is recomputed from the data length, so secondary must hold offsets consistent
		// with primary.
		short size = offsetSize(((byte[]) this.primary).length);
		if (size < 0 || size > 4) {
			throw new IllegalStateException("Invalid offset.");
		}
		((DataWriter) variant.payload).writeByte((byte) size);
		// Every stored offset is written, count+1 of them, each in the chosen width.
		for (int i : (int[]) this.secondary) {
			switch (size) {
				case 1:
					((DataWriter) variant.payload).writeByte((byte) i);
					break;
				case 2:
					((DataWriter) variant.payload).writeShort(i);
					break;
				case 3:
					((DataWriter) variant.payload).writeInt24(i);
					break;
				case 4:
					((DataWriter) variant.payload).writeInt(i);
					break;
				default:
					throw new IllegalStateException("Unexpected offset size.");
			}
		}
		variant.writeBytes((byte[]) this.primary);
	}

	/**
	 * Seeks the wrapped reader to table entry i from readHeader. The value is masked so it is
	 * treated as unsigned.
	 */
	public void seek(int i) {
		((DataReader) this.primary).reader.source.seek(((int[]) this.secondary)[i] & 4294967295L);
	}

	/**
	 * External links are returned unchanged. Internal ones become an anchor fragment, prefixed
	 * with the fixed-document path when the output is packaged.
	 */
	public String linkUri(Hyperlink link) {
		if (!link.internal) {
			return link.uri;
		}
		Object[] args = new Object[1];
		args[0] = ((XpsContext) this.primary).getAnchor(link.uri);
		return Messages.format(((XpsContext) this.primary).isPackaged() ? "../FixedDocument.fdoc#{0}" : "#{0}", args);
	}

	/**
	 * Only a warning is raised. The link is still written by the caller, and the message carries
	 * the current page number from count.
	 */
	public void checkLocalLink(Hyperlink link) {
		if (Uris.isLocalFile(link.uri)) {
			Object[] args = new Object[1];
			args[0] = Integer.valueOf(this.count);
			((XpsContext) this.primary).warn(4, Messages.format("Hyperlinks to local resources can crash XPS viewer. This is a bug in XPS viewer. Page {0}.", args));
		}
	}

	/**
	 * Sets count to the page number used in the page name and in warnings. It then opens FixedPage
	 * and a scaled Canvas, which remain open for the element writers.
	 */
	public void beginPage(int count, float width, float height) {
		this.count = count;
		// In packaged output a literal is written ahead of FixedPage, and the namespace attributes
		// are added.
		if (((XpsContext) this.primary).isPackaged()) {
			XmlWriter xmlWriter = (XpsWriter) this.secondary;
			((TextOutput) xmlWriter.output).write("\"yes\"");
			xmlWriter.startElement("FixedPage");
		} else {
			((XpsWriter) this.secondary).startElement("FixedPage");
		}
		if (((XpsContext) this.primary).isPackaged()) {
			((XpsWriter) this.secondary).writeAttribute("", ((XpsContext) this.primary).schema.getNamespace());
			((XpsWriter) this.secondary).writeAttribute("", ((XpsContext) this.primary).schema.getResourceNamespace());
		}
		((XpsWriter) this.secondary).writeAttribute("xml:lang", "");
		// Pages are never written smaller than 48 units
		double pageWidth = support.Conversions.toXpsUnits(width);
		((XpsWriter) this.secondary).writeAttribute("Width", ThreadStateHolder.formatDouble(!(pageWidth > 48.0) ? 48.0 : pageWidth));
		double pageHeight = support.Conversions.toXpsUnits(height);
		((XpsWriter) this.secondary).writeAttribute("Height", ThreadStateHolder.formatDouble(pageHeight > 48.0 ? pageHeight : 48.0));
		Object[] args = new Object[1];
		args[0] = Integer.valueOf(this.count);
		((XpsWriter) this.secondary).writeAttribute("Name", Messages.format("Page{0}", args));
		if (StringValidator.hasText(((XpsContext) this.primary).options.generator) && ((XpsContext) this.primary).isPackaged()) {
			Object[] args2 = new Object[1];
			args2[0] = ((XpsContext) this.primary).options.generator;
			((XpsWriter) this.secondary).writeComment(Messages.format("Generated by {0}", args2));
		}
		((XpsWriter) this.secondary).startElement("Canvas");
		// The Canvas scales content by 4/3 on both axes, so children write coordinates in the
		// pre-scaled units.
		Matrix matrix = new Matrix();
		matrix.scale(4.0f / 3.0f, 4.0f / 3.0f, 0);
		((XpsWriter) this.secondary).writeMatrix("RenderTransform", matrix);
	}

	/**
	 * Draws an image by filling a rectangular path at the item's location and size with an image
	 * brush. The element is closed before returning.
	 */
	public void writeShape(ImageItem item) {
		((XpsWriter) this.secondary).startElement("Path");
		LayoutItem layoutItem = LayoutItem.fromRect(new Rectangle(item.location, item.size));
		PathFormatter formatter = new PathFormatter(0);
		((XpsWriter) this.secondary).writeAttribute("Data", formatter.format(layoutItem.outline, true));
		((XpsWriter) this.secondary).startElement("Path.Fill");
		support.Brushes.writeImage((XpsWriter) this.secondary, (XpsContext) this.primary, item.image, item.sourceRect, item.getBounds(), 4, null);
		((XpsWriter) this.secondary).endElement(false);
		((XpsWriter) this.secondary).endElement(false);
	}

	/**
	 * Closes the most recently opened element. In packaged output the document is then ended;
	 * otherwise one more element is closed.
	 */
	public void endText() {
		((XpsWriter) this.secondary).endElement(false);
		if (((XpsContext) this.primary).isPackaged()) {
			((XpsWriter) this.secondary).endDocument();
		} else {
			((XpsWriter) this.secondary).endElement(false);
		}
	}

	/**
	 * The long packs two floats: the low 32 bits give the first value and the high half the
	 * second. The path has no fill.
	 */
	public void writeNamedPath(String name, long point) {
		((XpsWriter) this.secondary).startElement("Path");
		((XpsWriter) this.secondary).writeAttribute("Name", name);
		((XpsWriter) this.secondary).writeAttribute("Data", Messages.format("", ThreadStateHolder.format(Float.intBitsToFloat((int) point)), ThreadStateHolder.format(util.Chars.highFloat(point))));
		((XpsWriter) this.secondary).writeColor("Fill", ColorValue.NONE);
		((XpsWriter) this.secondary).endElement(false);
	}

	/**
	 * Returns without writing anything when the outline yields no path data.
	 */
	public void writePath(LayoutItem layoutItem) {
		XpsWriter writer = (XpsWriter) this.secondary;
		XpsContext context = (XpsContext) this.primary;
		PathFormatter formatter = new PathFormatter(0);
		String data = formatter.format(layoutItem.outline, true);
		if (!StringValidator.hasText(data)) {
			return;
		}
		writer.startElement("Path");
		if (layoutItem.border != null) {
			writer.writeNumber("StrokeThickness", layoutItem.border.width);
			String str = "Bevel";
			// Joins 0 and 3 map to Miter and 2 to Round. Any other value, including 1, keeps
			// Bevel.
			switch (layoutItem.border.join) {
				case 0:
					str = "Miter";
					break;
				case 1:
					break;
				case 2:
					str = "Round";
					break;
				case 3:
					str = "Miter";
					break;
			}
			writer.writeAttribute("StrokeLineJoin", str);
			// The miter limit is written only for the two joins that produced Miter.
			if (layoutItem.border.join == 0 || layoutItem.border.join == 3) {
				writer.writeNumber("StrokeMiterLimit", layoutItem.border.miterLimit);
			}
			writer.writeAttribute("StrokeStartLineCap", support.Conversions.lineCap(layoutItem.border.cap));
			writer.writeAttribute("StrokeEndLineCap", support.Conversions.lineCap(layoutItem.border.cap));
			if (layoutItem.border.dashStyle != 0) {
				writer.writeNumber("StrokeDashOffset", layoutItem.border.dashOffset);
				str = "Round";
				// Dash caps: 0 is Flat, 2 is Round, 3 is Triangle, and any other value, including
				// 1, is Square.
				switch (layoutItem.border.dashCap) {
					case 0:
						str = "Flat";
						break;
					case 2:
						break;
					case 3:
						str = "Triangle";
						break;
					default:
						str = "Square";
						break;
				}
				writer.writeAttribute("StrokeDashCap", str);
				float[] pattern = layoutItem.border.dashes;
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < pattern.length; i++) {
					String value = ThreadStateHolder.format(pattern[i]);
					if (value != null) {
						sb.append(value);
					}
					if (i < pattern.length - 1) {
						sb.append(" ");
					}
				}
				// An odd dash pattern is padded with a zero-length gap
				if (pattern.length % 2 == 1) {
					sb.append(" ");
					sb.append("0");
				}
				writer.writeAttribute("StrokeDashArray", sb.toString());
			}
		}
		// Attributes come before the Path.Fill and Path.Stroke child elements, as XML requires.
		if (layoutItem.matrix != null) {
			writer.writeMatrix("RenderTransform", layoutItem.matrix);
		}
		writer.writeAttribute("Data", data);
		if (layoutItem.clip != null) {
			writer.writeAttribute("Clip", formatter.format(layoutItem.clip, true));
		}
		if (layoutItem.fill != null) {
			writer.startElement("Path.Fill");
			support.Brushes.write(writer, context, layoutItem.fill);
			writer.endElement(false);
		}
		if (layoutItem.border != null) {
			writer.startElement("Path.Stroke");
			support.Brushes.write(writer, context, layoutItem.border.color);
			writer.endElement(false);
		}
		writer.endElement(false);
	}

	/**
	 * Opens a Canvas and leaves it open, so the caller must close it after writing the children.
	 */
	public void writeCanvas(PartList partList) {
		((XpsWriter) this.secondary).startElement("Canvas");
		if (partList.link instanceof Hyperlink) {
			Hyperlink link = (Hyperlink) partList.link;
			checkLocalLink(link);
			((XpsWriter) this.secondary).writeAttribute("FixedPage.NavigateUri", linkUri(link));
		}
		if (partList.transform != null) {
			((XpsWriter) this.secondary).writeMatrix("RenderTransform", partList.transform);
		}
		// Clip is written only when the clip bounds are set, even though the clip geometry itself
		// is taken from partList.clip.
		if (support.Conversions.isSet(partList.getClipBounds())) {
			PathFormatter formatter = new PathFormatter(0);
			((XpsWriter) this.secondary).writeAttribute("Clip", formatter.format(partList.clip, true));
		}
	}

	/**
	 * Runs two passes over the clusters. The first registers every glyph in the font subset. The
	 * second builds the Indices attribute from the subset's glyph numbers. Blank text writes
	 * nothing.
	 */
	public void writeGlyphs(TextNode run) {
		String text = ((XpsWriter) this.secondary).resolveText(run.text);
		if (!StringValidator.hasText(text)) {
			return;
		}
		chart.xml.GlyphRun[] clusters = run.clusters;
		// When the run carries no clusters, they are laid out from the resolved text and extra
		// spacing.
		if (clusters == null) {
			clusters = run.metrics.layoutGlyphs(text, run.extraSpacing);
		}
		FontSubset subset = ((XpsContext) this.primary).getSubset(run.metrics.font);
		for (chart.xml.GlyphRun cluster : clusters) {
			for (GlyphPosition placement : cluster.positions) {
				int glyphIndex = subset.addGlyph(placement.glyphId);
				// A character is mapped to a glyph only for clusters with one code point and one
				// glyph. Other clusters rely on the cluster mapping written later.
				if (cluster.codePoints.length == 1 && cluster.positions.length == 1) {
					subset.mapChar(cluster.codePoints[0], glyphIndex);
				}
			}
		}
		int[] codePoints;
		if (Messages.isEmpty(text)) {
			codePoints = new int[0];
		} else {
			// Collect the code points, joining surrogate pairs
			IntList list = IntList.create();
			String source = text != null ? text : "";
			int index = 0;
			int codePoint = 0;
			// A high surrogate followed by a low surrogate becomes one code point. An unpaired
			// surrogate is kept as its own value.
			while (index < source.length()) {
				codePoint = source.charAt(index);
				index++;
				if (util.Chars.isHighSurrogate((char) codePoint) && index < source.length() && util.Chars.isLowSurrogate(source.charAt(index))) {
					codePoint = util.Chars.toCodePoint((char) codePoint, source.charAt(index));
					index++;
				}
				if (index == 0) {
					throw new IllegalStateException("Enumerator has not been started.");
				}
				list.add(Integer.valueOf(codePoint));
			}
			codePoints = java.util.Arrays.copyOf(list.values, list.size);
		}
		// Right-to-left when the text starts with an Arabic or Syriac character
		boolean rtl = false;
		// Only the first code point decides direction. Direction affects nothing but the sign of
		// horizontal glyph offsets.
		if (1536 <= codePoints[0] && codePoints[0] <= 1791) {
			rtl = true;
		} else if (1872 <= codePoints[0] && codePoints[0] <= 1919) {
			rtl = true;
		} else if (2208 <= codePoints[0] && codePoints[0] <= 2303) {
			rtl = true;
		} else if (64336 <= codePoints[0] && codePoints[0] <= 65023) {
			rtl = true;
		} else if (65136 <= codePoints[0] && codePoints[0] <= 65279) {
			rtl = true;
		}
		XpsContext context = (XpsContext) this.primary;
		FontMetrics fontMetrics = run.metrics.font;
		FontSubset subset2 = context.getSubset(fontMetrics);
		StringBuilder sb = new StringBuilder();
		for (chart.xml.GlyphRun cluster : clusters) {
			// Counts UTF-16 units, two for a supplementary code point, so the mapping matches
			// UnicodeString.
			int codeUnits = 0;
			for (int clusterCodePoint : cluster.codePoints) {
				codeUnits++;
				if (util.Chars.isSupplementary(clusterCodePoint)) {
					codeUnits++;
				}
			}
			// Clusters other than one unit to one glyph get a prefix. Example: one supplementary
			// code point drawn as one glyph gives "(2:1)".
			String clusterMapping = (codeUnits == 1 && cluster.positions.length == 1) ? "" : Messages.format("({0}:{1})", Integer.valueOf(codeUnits), Integer.valueOf(cluster.positions.length));
			if (clusterMapping != null) {
				sb.append(clusterMapping);
			}
			for (GlyphPosition placement : cluster.positions) {
				int glyphIndex = subset2.glyphIndices.get(placement.glyphId).intValue();
				// A negative advance is written as 0.
				short advance = placement.advance < ((short) 0) ? (short) 0 : placement.advance;
				Object[] args = new Object[3];
				args[0] = Integer.valueOf(glyphIndex);
				args[1] = XpsContext.formatUnits(advance, fontMetrics);
				String offsets = "";
				// The offset pair is added only when either offset is non-zero. Example: glyph 5
				// with advance 50 and no offset gives "5,<advance>;", with the advance formatted
				// by XpsContext.formatUnits.
				if (placement.offsetX != 0 || placement.offsetY != 0) {
					Object[] args2 = new Object[2];
					args2[0] = XpsContext.formatUnits(rtl ? -placement.offsetX : placement.offsetX, fontMetrics);
					args2[1] = XpsContext.formatUnits(placement.offsetY, fontMetrics);
					offsets = Messages.format(",{0},{1}", args2);
				}
				args[2] = offsets;
				format.Templates.appendFormat(sb, "{0},{1}{2};", args);
			}
		}
		// Drops the trailing semicolon left by the last glyph.
		if (sb.length() > 0) {
			sb.setLength(sb.length() - 1);
		}
		String indices = sb.toString();
		((XpsWriter) this.secondary).startElement("Glyphs");
		((XpsWriter) this.secondary).writeNumber("OriginX", Float.intBitsToFloat((int) run.origin));
		((XpsWriter) this.secondary).writeNumber("OriginY", util.Chars.highFloat(run.origin));
		// Text starting with a brace is passed through Strings.concat before it is written as
		// UnicodeString.
		if (Messages.startsWith(text, "{", 5)) {
			text = support.Strings.concat("", text);
		}
		((XpsWriter) this.secondary).writeAttribute("UnicodeString", text);
		if (StringValidator.hasText(indices)) {
			((XpsWriter) this.secondary).writeAttribute("Indices", indices);
		}
		String simulation = "";
		// Outline colour only triggers a warning. The glyphs are still filled normally.
		if (!ColorValue.areEqual(run.outlineColor, ColorValue.NONE)) {
			Object[] args3 = new Object[1];
			args3[0] = Integer.valueOf(this.count);
			((XpsContext) this.primary).warn(2, Messages.format("Rendering of Outlined and Embossed text is not supported upon exporting to XPS. Text will be rendered as normal text. Page {0}.", args3));
		}
		// The run colour is used unless it is empty and the outline colour is not.
		ColorValue fill = (!run.color.isEmpty() || run.outlineColor.isEmpty()) ? run.color : run.outlineColor;
		((XpsWriter) this.secondary).writeColor("Fill", fill);
		((XpsWriter) this.secondary).writeNumber("FontRenderingEmSize", run.metrics.fontSize);
		String fontUri = ((XpsContext) this.primary).getFontUri(fontMetrics);
		((XpsWriter) this.secondary).writeAttribute("FontUri", fontUri);
		TextMeasurer textMeasurer = run.metrics;
		// Strikeout and underline together map to BoldItalicSimulation. Strikeout alone maps to
		// BoldSimulation and underline alone to ItalicSimulation.
		if (textMeasurer.isStrikeout() && textMeasurer.isUnderline()) {
			simulation = "BoldItalicSimulation";
		} else if (textMeasurer.isStrikeout()) {
			simulation = "BoldSimulation";
		} else if (textMeasurer.isUnderline()) {
			simulation = "ItalicSimulation";
		}
		if (StringValidator.hasText(simulation)) {
			((XpsWriter) this.secondary).writeAttribute("StyleSimulations", simulation);
		}
		if (run.transform != null) {
			((XpsWriter) this.secondary).writeMatrix("RenderTransform", run.transform);
		}
		if (run.clip != null) {
			PathFormatter formatter = new PathFormatter(0);
			((XpsWriter) this.secondary).writeAttribute("Clip", formatter.format(run.clip, true));
		}
		// A linked run gets the same local-file warning and URI resolution as a linked Canvas.
		if (run.link != null) {
			Hyperlink link = run.link;
			checkLocalLink(link);
			((XpsWriter) this.secondary).writeAttribute("FixedPage.NavigateUri", linkUri(run.link));
		}
		((XpsWriter) this.secondary).endElement(false);
	}

}
