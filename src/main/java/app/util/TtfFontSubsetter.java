/*
 * Reads TrueType and OpenType fonts, alone or inside a collection, and turns them into FontMetrics
 * or FontInfo records, glyph subsets, raw table copies and EOT headers. Every method works through
 * the shared reader field. loadFont, writeSubset, writeRawTables and readAllFonts create a new
 * reader over a fresh stream. selectFont or readFontInfo(long) then place it on one font, and the
 * table readers seek named tables through it. loadFont keeps the parsed head, name, OS/2, hhea,
 * vhea, maxp, metrics, cmap and post tables in public fields, which writeEotHeader and
 * computeFontFlags read later. Subsetting rebuilds the glyph-related tables into an OutputSink,
 * copies the others unchanged and lets the sink write the font out.
 */
package app.util;

import bits.Flags;
import core.ByteArraySource;
import core.GlyphSet;
import cff.CffHeader;
import chart.xml.ColorEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import palette.PaletteReader;

public final class TtfFontSubsetter
{
    /**
     * Cursor over the current font stream. Every table reader seeks through it, so a call on one
     * font moves the position that any later call relies on.
     */
    public BspNode reader;
    /**
     * Cached by loadFont and by readFontInfo(ByteArraySource...). computeFontFlags reads macStyle
     * from it and writeEotHeader reads checkSumAdjustment.
     */
    public HeadTable headTable;
    public HheaTable hheaTable;
    /**
     * Stays null when the font has no vhea table. It is parsed with the same HheaTable type as
     * hhea.
     */
    public HheaTable vheaTable;
    public MaxpTable maxpTable;
    public FontFile nameTable;
    public Os2Table os2Table;
    public MetricsTable hmtxTable;
    /**
     * Set by loadFont only when both vhea and vmtx are present.
     */
    public MetricsTable vmtxTable;
    public MultiPartWriter cmapTable;
    public PostTable postTable;
    /**
     * Set by selectFont: true when the stream starts with a collection header. collectionIndex
     * then holds the member whose name matched.
     */
    public boolean isCollection;
    public int collectionIndex;

    public static GlyphSet createGlyphSet(BspNode reader)
    {
        // Reads head only to get the loca format, then builds a GlyphSet over the reader's current
        // source. Unlike getRequiredTable, it looks up the loca and glyf records directly.
        reader.seekTable("head");
        HeadTable head = HeadTable.read((DataReader) reader.source);
        TableRecord locaRecord = (TableRecord) ((OrderedMap) reader.tables).get("loca");
        TableRecord glyfRecord = (TableRecord) ((OrderedMap) reader.tables).get("glyf");
        return new GlyphSet((DataReader) reader.source, locaRecord, glyfRecord, head.getLocaFormat());
    }

    // Reads the CFF font and replaces the charstrings of unused glyphs with empty ones.
    public final FontTable createCffSubset(IndexedMap<Integer> usedGlyphs)
    {
        FontTable font = computeFontFlagsTable();
        // font.closure expands usedGlyphs into the set of glyphs whose charstrings are kept.
        IndexedMap<Integer> closure = font.closure(usedGlyphs);
        ArrayList charStrings = new ArrayList();
        // Every glyph outside the closure keeps its slot but gets FontTable.EMPTY_CHARSTRING, so
        // glyph IDs and the charstring count stay the same. Example: with 5 charstrings and a
        // closure of {0, 3}, entries 0 and 3 are kept and 1, 2 and 4 become empty.
        for (int i = 0; i < font.charStringIndex.count; i++)
        {
            charStrings.add(closure.containsKey(i) ? font.charStringIndex.getEntry(i) : FontTable.EMPTY_CHARSTRING);
        }
        font.charStringIndex = new XpsBuffer(charStrings);
        return font;
    }

    public final MetricsTable createHmtxTable(short metricsCount, short glyphsCount)
    {
        // Counts arrive as shorts and are masked with 0xffff so values above 32767 stay positive.
        // For example, 40000 stored as the short -25536 is passed on as 40000.
        this.reader.seekTable("hmtx");
        return new MetricsTable((DataReader) this.reader.source, metricsCount & 0xffff,
            glyphsCount & 0xffff, 16);
    }

    public final TableRecord getRequiredTable(String tableName)
    {
        // A missing table becomes an IllegalStateException naming the tag, so callers such as
        // subsetGlyphTables stop before reading through a missing record.
        TableRecord record = (TableRecord) ((OrderedMap) this.reader.tables).get(tableName);
        if (record == null)
            throw new IllegalStateException(Messages.format("Cannot find table '{0}' in the font file.", tableName));

        return record;
    }

    public final boolean hasTable(String tableName)
    {
        // Checks presence only through the table directory; the table contents are not read.
        return ((OrderedMap) this.reader.tables).indexOf(tableName) >= 0;
    }

    public final void selectFont(String postScriptName)
    {
        // Reset first so a previous call's collection state does not carry over into a single-font
        // file.
        this.isCollection = false;
        this.collectionIndex = 0;

        // readHeader decides whether the stream is a collection; when it returns false, the
        // single-font path at the end is used.
        XpsBuffer collection = new XpsBuffer((DataReader) this.reader.source);
        if (collection.readHeader()) // font collection.
        {
            this.isCollection = true;

            for (int i = 0; i < collection.count; i++)
            {
                // For each member: seek to its font header, re-read its table directory, then
                // parse its name table and compare every name in roots with the requested
                // PostScript name.
                collection.seek(i);
                this.reader.readFontHeader();
                this.reader.seekTable("name");
                this.nameTable = FontFile.parse((DataReader) this.reader.source);

                boolean isMatch = false;
                for (String fontName : (ArrayList<String>) this.nameTable.roots)
                {
                    if (StringValidator.isSameName(postScriptName, fontName))
                    {
                        isMatch = true;
                        break;
                    }
                }

                if (isMatch)
                {
                    this.collectionIndex = i;
                    // The member's offset comes from the collection's offset array. Masking with
                    // 0xffffffffL reads it as unsigned, so large offsets do not turn negative.
                    if (!readFontInfo(((int[]) collection.secondary)[i] & 0xffffffffL))
                        throw new IllegalStateException("The TTC font is invalid.");

                    return;
                }
            }

            // Also reached when no member's names match, so an unknown name in a collection fails
            // with the same message as damaged data.
            throw new IllegalStateException("The TTC font is invalid.");
        }

        // single font
        if (!readFontInfo(0L))
            throw new IllegalStateException("The file is not recognized as a TTF or TTC font.");
    }

    // Writes an EOT header for the font and returns the stream position after it.
    public final int writeEotHeader(BspNode writer, FontMetrics font, byte[] rootString)
    {
        // The family name gets a trailing NUL before encoding, so its byte length includes the
        // terminator; the style names below carry their own \0.
        String familyName = Messages.format("{0}{1}", font.familyName, '\0');
        byte[] familyNameBytes = CharsetCoder.getInstance().encode(familyName);
        // The style name comes from getStyleFlags, where 2 means italic and 1 means bold. Flags 3
        // give "BoldItalic", 2 "Italic", 1 "Bold" and 0 "Regular".
        int styleFlags = this.os2Table.getStyleFlags();
        CharsetCoder coder;
        String styleName;
        if ((styleFlags & 2) != 0 && (styleFlags & 1) != 0)
        {
            coder = CharsetCoder.getInstance();
            styleName = "BoldItalic\0";
        }
        else if ((styleFlags & 2) != 0)
        {
            coder = CharsetCoder.getInstance();
            styleName = "Italic\0";
        }
        else if ((styleFlags & 1) != 0)
        {
            coder = CharsetCoder.getInstance();
            styleName = "Bold\0";
        }
        else
        {
            coder = CharsetCoder.getInstance();
            styleName = "Regular\0";
        }
        byte[] styleNameBytes = coder.encode(styleName);
        // The version string is the name table's stream field and the full name is the font's
        // PostScript name; neither gets a NUL added here.
        byte[] versionBytes = CharsetCoder.getInstance().encode((String) this.nameTable.stream);
        byte[] fullNameBytes = CharsetCoder.getInstance().encode(font.postScriptName);

        // EOTSize, FontDataSize, Version, Flags
        writer.writeInt(0);
        // Both size fields are left at zero by this method; the caller gets the end of the header
        // from the return value.
        writer.writeInt(0);
        writer.writeInt(0x00020002);
        writer.writeInt(0);
        // The PANOSE bytes are copied exactly as the OS/2 table holds them.
        writer.writeBytes(this.os2Table.panose.bytes);

        CodePageRange codePages = this.os2Table.codePageRange;
        byte charset;
        // The charset byte comes from the first code page range word. A match in
        // CodePageRange.charsets gives its mapped byte; no match gives 1.
        if (CodePageRange.charsets.indexOf(codePages.range1) >= 0)
        {
            IntByteMap charsets = CodePageRange.charsets;
            int index = charsets.indexOf(codePages.range1);
            charset = index >= 0 ? charsets.values[index] : (byte) 0;
        }
        else
        {
            charset = 1;
        }
        writer.writeByte(charset);
        // The italic byte is 1 only when bit 0 of fsSelection is set.
        writer.writeByte((byte) ((this.os2Table.fsSelection & 0xffff & 1) == 0 ? 0 : 1));
        // The weight class is masked to unsigned and written as a 32-bit value.
        writer.writeInt(this.os2Table.weightClass & 0xffff);
        writer.writeShort(this.os2Table.fsType);
        writer.writeShort((short) 0x504C); // magic number
        writer.writeInt(this.os2Table.unicodeRange.range1);
        writer.writeInt(this.os2Table.unicodeRange.range2);
        writer.writeInt(this.os2Table.unicodeRange.range3);
        writer.writeInt(this.os2Table.unicodeRange.range4);
        writer.writeInt(this.os2Table.codePageRange.range1);
        writer.writeInt(this.os2Table.codePageRange.range2);
        // head's checkSumAdjustment is copied into the checksum field, followed by four reserved
        // zero ints.
        writer.writeInt(this.headTable.checkSumAdjustment);
        writer.writeInt(0);
        writer.writeInt(0);
        writer.writeInt(0);
        writer.writeInt(0);

        // Name strings, each preceded by padding and size.
        writer.writeShort((short) 0);
        // Each string block is a zero padding short, a byte-length short, then the raw bytes. The
        // five blocks are family, style, version, full name and rootString.
        writer.writeShort((short) familyNameBytes.length);
        ((InputSource) writer.source).write(familyNameBytes, 0, familyNameBytes.length);
        writer.writeShort((short) 0);
        writer.writeShort((short) styleNameBytes.length);
        ((InputSource) writer.source).write(styleNameBytes, 0, styleNameBytes.length);
        writer.writeShort((short) 0);
        writer.writeShort((short) versionBytes.length);
        ((InputSource) writer.source).write(versionBytes, 0, versionBytes.length);
        writer.writeShort((short) 0);
        writer.writeShort((short) fullNameBytes.length);
        ((InputSource) writer.source).write(fullNameBytes, 0, fullNameBytes.length);
        writer.writeShort((short) 0);
        // rootString is written as given; any terminator or encoding is up to the caller.
        writer.writeShort((short) rootString.length);
        ((InputSource) writer.source).write(rootString, 0, rootString.length);

        // The checksum adds up rootString's bytes read as unsigned, kept to 32 bits, and then XORs
        // the sum with a fixed key. For example, bytes {0x01, 0xFF} sum to 256 before the XOR.
        int checksum = 0;
        for (int i = 0; i < rootString.length; i++)
        {
            checksum = (int) ((checksum & 0xffffffffL) + (rootString[i] & 0xff));
        }
        writer.writeInt((int) (checksum & 0xffffffffL ^ 0x50475342L));
        // After the checksum come the value 1252, two zero shorts and two zero ints.
        writer.writeInt(1252);
        writer.writeShort((short) 0);
        writer.writeShort((short) 0);
        writer.writeInt(0);
        writer.writeInt(0);
        // Returns where the header ends, so the caller knows where the font data starts.
        return (int) writer.cursorOrThrow().getPosition();
    }

    // Checks the specified file for correctness and retrieves information about its content.
    public final FontMetrics loadFont(InputSource dataReader, String fontFamily)
    {
        // Each load gets a new reader. selectFont places it on the requested font before any table
        // is read and throws if no usable font is found.
        this.reader = new BspNode(dataReader, 1);
        selectFont(fontFamily);

        // Read important font properties.
        this.headTable = readHeadTable();
        // name is parsed again even when selectFont already parsed it for a collection member, so
        // single fonts also end up with a name table.
        this.reader.seekTable("name");
        this.nameTable = FontFile.parse((DataReader) this.reader.source);
        this.os2Table = readOs2Table();
        this.reader.seekTable("hhea");
        this.hheaTable = new HheaTable((DataReader) this.reader.source, 1);

        // Vertical metrics available.
        HheaTable vhea;
        if (!hasTable("vhea"))
        {
            vhea = null;
        }
        else
        {
            this.reader.seekTable("vhea");
            vhea = new HheaTable((DataReader) this.reader.source, 0);
        }
        this.vheaTable = vhea;

        this.reader.seekTable("maxp");
        this.maxpTable = new MaxpTable((DataReader) this.reader.source);

        // hmtx is sized from hhea's count of full records and maxp's total glyph count, so hhea
        // and maxp must be read first.
        this.hmtxTable = createHmtxTable(this.hheaTable.numberOfHMetrics, this.maxpTable.numGlyphs);
        if (this.vheaTable != null)
        {
            // vmtx takes its count of full records from vhea, read through the same
            // numberOfHMetrics field.
            short vmtxMetricsCount = this.vheaTable.numberOfHMetrics;
            short vmtxGlyphsCount = this.maxpTable.numGlyphs;
            MetricsTable vmtx = null;
            if (hasTable("vmtx"))
            {
                this.reader.seekTable("vmtx");
                vmtx = new MetricsTable((DataReader) this.reader.source, vmtxMetricsCount & 0xffff, vmtxGlyphsCount & 0xffff, 1);
            }
            this.vmtxTable = vmtx;
        }

        // cmap is picked by readCmapTable's preference order, and post is read with its record
        // length.
        this.cmapTable = readCmapTable();
        this.postTable = readPostTable();

        FontMetrics fontInfo = new FontMetrics();
        fontInfo.isCollection = this.isCollection;
        fontInfo.collectionIndex = this.collectionIndex;

        // CFF-based fonts are parsed again to learn whether they are CID-keyed. For CID-keyed
        // fonts the charset map becomes cidGlyphs.
        if (hasTable("CFF ")) // OpenType CFF font file.
        {
            fontInfo.isCff = true;

            FontTable fontTable = computeFontFlagsTable();
            fontInfo.isCidKeyed = fontTable.isCidKeyed();
            if (fontTable.isCidKeyed())
            {
                fontInfo.cidGlyphs = (IndexedMap) fontTable.charset.map;
            }
        }
        // unitsPerEm is masked to unsigned before use.
        fontInfo.unitsPerEm = this.headTable.unitsPerEm & 0xffff;
        fontInfo.xMin = this.headTable.xMin;
        fontInfo.yMin = this.headTable.yMin;
        fontInfo.xMax = this.headTable.xMax;
        fontInfo.yMax = this.headTable.yMax;
        fontInfo.familyName = (String) this.nameTable.widgets;
        fontInfo.postScriptName = (String) this.nameTable.host;
        // The full name falls back to the PostScript name when the name table has no text for it.
        fontInfo.fullName = StringValidator.hasText((String) this.nameTable.owner) ?
            (String) this.nameTable.owner :
            (String) this.nameTable.host;

        short typoAscender = this.os2Table.typoAscender;
        short typoDescender = this.os2Table.typoDescender;
        // The typo box holds the ascender, the descender as a positive depth, and the line height.
        // For example, ascender 800, descender -200 and line gap 90 give (800, 200, 1090).
        fontInfo.bbox = new Rect(typoAscender, -typoDescender,
            typoAscender - typoDescender + this.os2Table.typoLineGap, 1);

        // Compute alternative bounding box as a combination of the Win and Hhea values.
        // The extra line gap can come out negative, so it is clamped to zero.
        int winHheaLineGap = Math.max(0, this.hheaTable.lineGap - (this.os2Table.winAscent + this.os2Table.winDescent - (this.hheaTable.ascender - this.hheaTable.descender)));
        // Example for the Win gap: hhea lineGap 67, Win ascent plus descent 2288 and hhea ascender
        // minus descender 2288 leave 67. A Win height 100 units taller would give -33, which is
        // clamped to 0. CFF fonts always use 0.
        int altLineGap = fontInfo.isCff ? 0 : winHheaLineGap;
        short winAscent = this.os2Table.winAscent;
        short winDescent = this.os2Table.winDescent;
        // winDescent is used as stored, unlike the typo descender above, which is negated.
        fontInfo.bboxAlt = new Rect(winAscent, winDescent, winAscent + winDescent + altLineGap, 1);

        // Bit 7 of fsSelection: USE_TYPO_METRICS.
        fontInfo.useTypoMetrics = Flags.isSet(this.os2Table.fsSelection, (short) 128);
        // The typo box is preferred only when USE_TYPO_METRICS is set and the font is not CFF;
        // otherwise the Win box is used.
        fontInfo.preferredBounds = Flags.isSet(this.os2Table.fsSelection, (short) 128) && !fontInfo.isCff ? fontInfo.bbox : fontInfo.bboxAlt;
        // The italic angle comes from the caret slope. Rise 1 with run 0 gives 0 degrees; rise 5
        // with run 1 gives atan2(1, 5) ≈ 11.31 degrees, negated to -11.31.
        fontInfo.italicAngle = (float) (-Math.atan2(this.hheaTable.caretSlopeRun, this.hheaTable.caretSlopeRise) * 180.0 / Math.PI);
        fontInfo.subscriptYOffset = this.os2Table.subscriptYOffset;
        fontInfo.superscriptYOffset = this.os2Table.superscriptYOffset;
        // computeFontFlags reads the os2Table and headTable fields set earlier in this method.
        fontInfo.styleFlags = computeFontFlags();
        fontInfo.capHeight = this.os2Table.capHeight;
        fontInfo.avgCharWidth = this.os2Table.avgCharWidth;
        // The font counts as symbolic if either the cmap reports it or the OS/2 code page range
        // marks a symbol set.
        fontInfo.symbolic = this.cmapTable.isSymbolic() || this.os2Table.codePageRange.isSymbol();

        // Build the glyph map from the metrics and the cmap.
        MultiPartWriter cmap = this.cmapTable;
        MetricsTable hmtx = this.hmtxTable;
        MetricsTable vmtx = this.vmtxTable;
        // Every glyph from 0 to numGlyphs - 1 gets an entry; hmtx.getMetric supplies metrics for
        // IDs beyond the full horizontal records.
        int glyphCount = this.maxpTable.numGlyphs & 0xffff;
        FontData glyphMap = new FontData(1);
        for (int glyphId = 0; glyphId < glyphCount; glyphId++)
        {
            Metric hMetric = hmtx.getMetric(glyphId);
            GlyphEntry entry;
            if (vmtx != null)
            {
                Metric[] vMetrics = (Metric[]) vmtx.items;
                Metric vMetric;
                // Only the first vMetrics.length glyphs have full vertical records, and later
                // glyphs index extras from zero. With 3 records, glyph 5 reads extras[2] and
                // borrows vMetrics[2].advance.
                if (glyphId < vMetrics.length)
                {
                    vMetric = vMetrics[glyphId];
                }
                else
                {
                    // Glyphs past the last full metric reuse its advance.
                    Metric lastMetric = vMetrics[vMetrics.length - 1];
                    short sideBearing = ((short[]) vmtx.extras)[glyphId - vMetrics.length];
                    vMetric = new Metric(lastMetric.advance, sideBearing, 0);
                }
                entry = new GlyphEntry(glyphId, hMetric.advance, hMetric.sideBearing, vMetric.advance, vMetric.sideBearing);
            }
            else
            {
                // Without vertical metrics, the horizontal advance and bearing fill the vertical
                // slots as well.
                entry = new GlyphEntry(glyphId, hMetric.advance, hMetric.sideBearing, hMetric.advance, hMetric.sideBearing);
            }
            ((IntMap) glyphMap.glyphsById).put(entry.glyphId, entry, false);
        }
        // Glyph 0 is the default entry. Code 65535 is mapped to glyph 0 before the cmap pairs, and
        // a cmap mapping for 65535 overrides it.
        glyphMap.defaultEntry = glyphMap.getOrCreateEntry(0);
        glyphMap.setEntry(65535, 0);
        for (int i = 0; i < cmap.ids.size; i++)
        {
            glyphMap.setEntry(cmap.ids.keyAt(i), cmap.ids.valueAt(i).intValue());
        }
        fontInfo.glyphMap = glyphMap;

        ArrayList features = new ArrayList();
        // Symbolic fonts that use none of the three private-use ranges get a SubstitutionRule and
        // a PositioningRule ahead of the FeatureOp that every font gets.
        if (fontInfo.symbolic && !this.os2Table.mapsF020Range() && !this.os2Table.mapsF100Range() && !this.os2Table.mapsF200Range())
        {
            features.add(new SubstitutionRule());
            features.add(new PositioningRule());
        }
        features.add(new FeatureOp());
        String familyName = fontInfo.familyName;
        // A family counts as known if it starts with one of the listed prefixes or contains "MS".
        // OperatorTable is added only for other families, and only while Licensing is enabled and
        // not blocked.
        boolean knownFamily = familyName.startsWith("Adobe") ||
            familyName.startsWith("Arial") ||
            familyName.startsWith("Times") ||
            familyName.startsWith("Microsoft") ||
            familyName.startsWith("Tahoma") ||
            familyName.startsWith("Courier") ||
            familyName.startsWith("Comic") ||
            familyName.startsWith("Verdana") ||
            familyName.startsWith("Webdings") ||
            familyName.startsWith("Calibri") ||
            familyName.startsWith("Cambria") ||
            familyName.startsWith("Comic") ||
            familyName.startsWith("Georgia") ||
            familyName.startsWith("Segoe") ||
            familyName.startsWith("FangSong") ||
            familyName.startsWith("SimSun") ||
            familyName.startsWith("Symbol") ||
            familyName.startsWith("Trebuchet") ||
            familyName.startsWith("Yu") ||
            familyName.contains("MS");
        if (!knownFamily && Licensing.isEnabled() && !Licensing.isBlocked())
        {
            features.add(new OperatorTable());
        }
        glyphMap.features = features;

        // Load color layer information.
        if (hasTable("COLR") && hasTable("CPAL"))
        {
            // COLR base glyph records are read as Rect items and layer records as ColorEntry
            // extras; CPAL supplies the palette colours.
            this.reader.seekTable("COLR");
            MetricsTable colrTable = new MetricsTable((DataReader) this.reader.source);
            this.reader.seekTable("CPAL");
            PaletteReader palette = new PaletteReader((DataReader) this.reader.source);

            for (Rect baseGlyph : (Rect[]) colrTable.items)
            {
                ArrayList<ColorLayer> glyphs = new ArrayList<ColorLayer>(baseGlyph.layerCount);
                // A base glyph's layers are the consecutive records starting at firstLayerIndex.
                // firstLayerIndex 4 with layerCount 2 takes extras[4] and extras[5], each coloured
                // by palette.colors[paletteIndex].
                for (int i = 0; i < baseGlyph.layerCount; i++)
                {
                    ColorEntry colorLayer = ((ColorEntry[]) colrTable.extras)[baseGlyph.firstLayerIndex + i];
                    ColorValue color = ((ColorValue[]) palette.colors)[colorLayer.paletteIndex];
                    glyphs.add(new ColorLayer(colorLayer.value, color));
                }
                // getOrCreateEntry makes sure a base glyph receives its ColorGlyph even if the
                // glyph map had no entry for it.
                fontInfo.glyphMap.getOrCreateEntry(baseGlyph.glyphId).colorGlyph = new ColorGlyph(glyphs);
            }
        }

        // Map the private use area code points of symbol fonts onto regular code points.
        boolean hasPrivateAreaMapping = this.os2Table.mapsF100Range() || this.os2Table.mapsF200Range() || this.os2Table.mapsF020Range();
        fontInfo.hasPrivateAreaMapping = hasPrivateAreaMapping;
        fontInfo.mapsF100Range = this.os2Table.mapsF100Range();
        fontInfo.mapsF200Range = this.os2Table.mapsF200Range();
        // Only one range is applied: F100 wins over F200, and F020 is used only when neither of
        // the others is set.
        if (hasPrivateAreaMapping)
        {
            FontData glyphs = fontInfo.glyphMap;
            if (this.os2Table.mapsF100Range())
            {
                // Four code tables and then the shared codes are mapped, all relative to base
                // 61696 (0xF100); the F200 branch does the same from 61952.
                PartSpec.mapRange(glyphs, 61696, PartSpec.f100Codes3, 3);
                PartSpec.mapRange(glyphs, 61696, PartSpec.f100Codes0, 0);
                PartSpec.mapRange(glyphs, 61696, PartSpec.f100Codes1, 1);
                PartSpec.mapRange(glyphs, 61696, PartSpec.f100Codes2, 2);
                PartSpec.mapAll(glyphs, 61696, PartSpec.sharedCodes);
            }
            else if (this.os2Table.mapsF200Range())
            {
                PartSpec.mapRange(glyphs, 61952, PartSpec.f200Codes3, 3);
                PartSpec.mapRange(glyphs, 61952, PartSpec.f200Codes0, 0);
                PartSpec.mapRange(glyphs, 61952, PartSpec.f200Codes1, 1);
                PartSpec.mapRange(glyphs, 61952, PartSpec.f200Codes2, 2);
                PartSpec.mapAll(glyphs, 61952, PartSpec.sharedCodes);
            }
            else if (this.os2Table.mapsF020Range())
            {
                // targets[i] is the destination code for source code 61472 + i. Zero entries are
                // skipped, and a source code without a glyph adds nothing.
                int[] targets = PartSpec.f020Targets;
                for (int i = 0; i < targets.length; i++)
                {
                    int src = 61472 + i;
                    int dst = targets[i];
                    if (dst == 0)
                        continue;

                    GlyphEntry srcGlyph = glyphs.getEntry(src);
                    if (srcGlyph != null)
                    {
                        glyphs.setEntry(dst, srcGlyph.glyphId);
                    }
                }
            }
        }

        fontInfo.unicodeRange = this.os2Table.unicodeRange;

        // CJK code pages: check whether the ideographic full stop (U+3002) is narrower than the em.
        fontInfo.isCjk = Flags.hasAny(this.os2Table.codePageRange.range1, 1966080);
        // The glyph for U+3002 is looked up only when any bit of the mask 1966080 is set in the
        // first code page word.
        GlyphEntry fullStopGlyph = fontInfo.isCjk ? fontInfo.glyphMap.getEntry(12290) : null;
        // Narrow means an advance below unitsPerEm, for example 500 in a 1000-unit em. A missing
        // glyph gives false.
        fontInfo.hasNarrowIdeographicFullStop = fullStopGlyph != null && fullStopGlyph.advanceWidth < fontInfo.unitsPerEm;
        // ArrayUtils.indexOf returns -1 when the family is not in FontNameList.names.
        fontInfo.isListedFamily = ArrayUtils.indexOf(FontNameList.names, fontInfo.familyName, FontNameList.names.length) != -1;

        // fsType: preview & print embedding without the editable bit.
        int fsType = this.os2Table.fsType & 0xffff;
        // Example: fsType 0x0004 gives true, while 0x000C gives false because the 8 bit is also
        // set.
        fontInfo.isPreviewAndPrintOnly = (fsType & 4) != 0 && (fsType & 8) == 0;
        fontInfo.underlinePosition = this.postTable.underlinePosition;
        fontInfo.underlineThickness = this.postTable.underlineThickness;
        return fontInfo;
    }

    public final FontMetrics loadFontFile(ByteArraySource fontSource, String fontFamily)
    {
        // The stream is closed in finally even when loadFont throws. The source is attached only
        // to a result that loaded successfully.
        InputSource dataReader = fontSource.openStream();
        FontMetrics fontInfo;
        try
        {
            fontInfo = loadFont(dataReader, fontFamily);
            fontInfo.source = fontSource;
        }
        finally
        {
            if (dataReader != null)
            {
                dataReader.close();
            }
        }
        return fontInfo;
    }

    public final FontInfo readFontInfo(ByteArraySource fontSource, boolean isCollection, int sourceIndex)
    {
        // Read important font properties.
        this.headTable = readHeadTable();
        // Expects this.reader to be placed on one font already, as readAllFonts does. Each call
        // replaces the shared head, name and OS/2 fields.
        this.reader.seekTable("name");
        this.nameTable = FontFile.parse((DataReader) this.reader.source);
        this.os2Table = readOs2Table();

        // Same check as hasTable("CFF "): the table directory decides whether the outlines are
        // CFF.
        boolean isCff = ((OrderedMap) this.reader.tables).indexOf("CFF ") >= 0;
        int flags = computeFontFlags();

        String postscriptName = (String) this.nameTable.host;
        String familyName = (String) this.nameTable.widgets;
        // Each name is used as both key and value, so a repeated name collapses to one key in the
        // lists passed to FontInfo.
        OrderedMap<String, String> fontPostScriptNames = new OrderedMap<>(false);
        for (String name : (ArrayList<String>) this.nameTable.roots)
        {
            fontPostScriptNames.put(name, name);
        }
        OrderedMap<String, String> fontFamilyNames = new OrderedMap<>(false);
        for (String name : (ArrayList<String>) this.nameTable.pending)
        {
            fontFamilyNames.put(name, name);
        }

        return new FontInfo(fontSource, postscriptName, familyName,
            fontPostScriptNames.keys(), fontFamilyNames.keys(),
            flags, isCollection, isCff, sourceIndex,
            (String) this.nameTable.stream, this.os2Table.panose, this.os2Table.unicodeRange,
            this.os2Table.codePageRange);
    }

    // Serializes a specified font into 'dstStream' as a subset using the glyph set and encoding.
    public final void writeSubset(FontMetrics font, IndexedMap<Integer> cmapMapping, IndexedMap<Integer> oldToNewGlyphIndexes, InputSource dstStream, OutputSink tableCollector, boolean asTruetype)
    {
        // Only font, the glyph index map and the destination are null-checked here.
        Objects.requireNonNull(font, "font");
        Objects.requireNonNull(oldToNewGlyphIndexes, "oldToNewGlyphIndexes");
        Objects.requireNonNull(dstStream, "dstStream");

        // A new stream and reader are opened from the font's source and the font is selected again
        // by PostScript name, so a FontMetrics from an earlier loadFont is enough.
        InputSource inputStream = font.source.openStream();
        try
        {
            this.reader = new BspNode(inputStream, 1);
            selectFont(font.postScriptName);

            // The sink gets the source table count before any table is written.
            tableCollector.setLevel(((SfntHeader) this.reader.header).tableCount);

            // Order of output: rebuilt glyph tables, then head, name and OS/2, then fpgm, prep and
            // cvt copied as stored. Finally the sink writes everything into dstStream.
            subsetGlyphTables(cmapMapping, oldToNewGlyphIndexes, tableCollector);
            copyHeaderTables(tableCollector, asTruetype);
            copyTableIfPresent(tableCollector, "fpgm");
            copyTableIfPresent(tableCollector, "prep");
            copyTableIfPresent(tableCollector, "cvt ");
            tableCollector.writeFragment(dstStream);
        }
        finally
        {
            if (inputStream != null)
            {
                inputStream.close();
            }
        }
    }

    public final void writeRawTables(FontMetrics font, InputSource dstStream)
    {
        Objects.requireNonNull(font, "font");

        InputSource inputStream = font.source.openStream();
        try
        {
            this.reader = new BspNode(inputStream, 1);
            selectFont(font.postScriptName);

            // Collect font tables.
            int numTables = ((SfntHeader) this.reader.header).tableCount;
            // Every table in the directory is read whole and stored by tag. TableCollector then
            // writes them all with the original table count, none of them changed.
            TableCollector tableCollector = new TableCollector();
            tableCollector.tableCount = numTables;
            for (String tag : (ArrayList<String>) ((OrderedMap) this.reader.tables).keys())
            {
                byte[] tableData = this.reader.readTableBytes(tag);
                tableCollector.tables.put(tag, tableData);
            }

            // Write all loaded TTF/TTC tables.
            tableCollector.writeTo(dstStream);
        }
        finally
        {
            if (inputStream != null)
            {
                inputStream.close();
            }
        }
    }

    public final void subsetGlyphTables(IndexedMap<Integer> cmapMapping, IndexedMap<Integer> oldToNewGlyphIndexes, OutputSink tableCollector)
    {
        // Fresh copies of head, hhea, maxp, hmtx, cmap and post are read instead of the cached
        // fields, because these copies are changed and serialized below.
        HeadTable headTable = readHeadTable();
        this.reader.seekTable("hhea");
        HheaTable hheaTable = new HheaTable((DataReader) this.reader.source, 1);
        this.reader.seekTable("maxp");
        MaxpTable maxpTable = new MaxpTable((DataReader) this.reader.source);
        MetricsTable metricsTable = createHmtxTable(hheaTable.numberOfHMetrics, maxpTable.numGlyphs);
        MultiPartWriter cmapTable = readCmapTable();
        PostTable postTable = readPostTable();

        // A font without loca or glyf fails in getRequiredTable. prepare receives the hmtx data
        // and the old-to-new map, and build then produces locaData, glyfData and hmtxOutput.
        GlyphSubsetter glyphTable = new GlyphSubsetter((DataReader) this.reader.source,
            getRequiredTable("loca"),
            getRequiredTable("glyf"),
            headTable.getLocaFormat());
        glyphTable.prepare(metricsTable, oldToNewGlyphIndexes);
        glyphTable.build();

        // The new glyph count is glyphsById's size minus one and must equal the number of mapped
        // glyphs; for example, 41 entries are needed for 40 mapped glyphs.
        short numGlyphs = (short) (glyphTable.glyphSet.glyphsById.entries.size - 1);
        int newGlyphCount = oldToNewGlyphIndexes.size;
        if ((numGlyphs & 0xFFFF) != newGlyphCount)
            throw new IllegalStateException("Unexpected used glyphs count!");

        maxpTable.numGlyphs = numGlyphs;
        // numberOfHMetrics is set to numGlyphs, so every glyph in the rebuilt hmtx counts as a
        // full record.
        hheaTable.numberOfHMetrics = numGlyphs;

        // Update cmap table.
        cmapTable.ids = cmapMapping;

        // Update post table values
        postTable.minMemType42 = 0;
        postTable.maxMemType42 = 0;
        postTable.minMemType1 = 0;
        postTable.maxMemType1 = 0;

        // Version 1.0 (65536) needs no change and 3.0 (196608) carries no names. Only 2.0 (131072)
        // has per-glyph name indexes that must be remapped; any other version is rejected.
        int version = postTable.version;
        if (version != 65536)
        {
            if (version == 131072)
            {
                // indices is sized to the new glyph count and filled at each glyph's new index.
                // names collects custom names in the order the glyphs are visited.
                int[] indices = new int[newGlyphCount];
                ArrayList<String> names = new ArrayList<String>();
                for (int i = 0; i < oldToNewGlyphIndexes.size; i++)
                {
                    int oldIndex = oldToNewGlyphIndexes.keyAt(i);
                    int newIndex = oldToNewGlyphIndexes.valueAt(i).intValue();

                    // Find index of string
                    int nameIndex;
                    // Glyphs beyond the post table's own glyph count get name index 0.
                    if (oldIndex < postTable.numGlyphs)
                        nameIndex = postTable.glyphNameIndex[oldIndex];
                    else
                        nameIndex = 0;

                    // Custom names use indexes 258 to 32767. Each one is appended and renumbered
                    // from 258, so old index 260 on the first such glyph becomes 258. An index
                    // past the stored names falls back to 0, and a name shared by two glyphs is
                    // appended twice.
                    if (nameIndex >= 258 && nameIndex <= 32767)
                    {
                        nameIndex -= 258;
                        if (nameIndex >= postTable.names.size())
                        {
                            indices[newIndex] = 0;
                        }
                        else
                        {
                            names.add(postTable.names.get(nameIndex));
                            indices[newIndex] = (short) (names.size() - 1 + 258) & 0xFFFF;
                        }
                    }
                    else
                    {
                        // Indices below 258 refer to the standard Macintosh glyph names.
                        indices[newIndex] = (short) nameIndex & 0xFFFF;
                    }
                }

                postTable.numGlyphs = (short) oldToNewGlyphIndexes.size & 0xFFFF;
                postTable.glyphNameIndex = indices;
                postTable.names = names;
            }
            else if (version != 196608)
            {
                throw new IllegalStateException("Unexpected PostScript table version.");
            }
        }

        // Update each table.
        tableCollector.writeData("loca", glyphTable.locaData);
        // Each rebuilt table goes to the sink under its tag; writeSubset adds head, name, OS/2 and
        // the instruction tables afterwards.
        tableCollector.writeData("glyf", glyphTable.glyfData);
        tableCollector.writeData("hmtx", glyphTable.hmtxOutput.toByteArray());
        tableCollector.writeData("maxp", maxpTable.serialize());
        tableCollector.writeData("hhea", hheaTable.serialize());
        tableCollector.writeData("cmap", cmapTable.serialize());
        tableCollector.writeData("post", postTable.serialize());
    }

    public final void writeGlyphSubset(IndexedMap<Integer> gidToCid, OutputSink tableCollector)
    {
        // Only loca and glyf are rebuilt here. hmtx, hhea, maxp, cmap and post are copied byte for
        // byte, so their counts and mappings stay those of the source font.
        HeadTable headTable = readHeadTable();
        GlyphSubsetter glyphSet = new GlyphSubsetter((DataReader) this.reader.source,
            getRequiredTable("loca"),
            getRequiredTable("glyf"),
            headTable.getLocaFormat());
        // resolveGlyphs turns gidToCid into the glyph selection that build then writes.
        glyphSet.selectGlyphs(glyphSet.resolveGlyphs(gidToCid));
        glyphSet.build();

        // Update each table.
        tableCollector.writeData("loca", glyphSet.locaData);
        tableCollector.writeData("glyf", glyphSet.glyfData);
        copyTableIfPresent(tableCollector, "hmtx");
        copyTableIfPresent(tableCollector, "hhea");
        copyTableIfPresent(tableCollector, "maxp");
        copyTableIfPresent(tableCollector, "cmap");
        copyTableIfPresent(tableCollector, "post");
    }

    public final void copyTableIfPresent(OutputSink writer, String tag)
    {
        // A missing table is skipped without error.
        if (hasTable(tag))
        {
            writer.writeData(tag, this.reader.readTableBytes(tag));
        }
    }

    public final void copyHeaderTables(OutputSink tc, boolean asTruetype)
    {
        // head and name are copied unchanged whenever present, whatever asTruetype is.
        copyTableIfPresent(tc, "head");
        copyTableIfPresent(tc, "name");
        if (asTruetype)
        {
            // fsSelection bits above bit 5 need OS/2 version 4: old tables drop them, newer ones become version 4.
            Os2Table os2Table = readOs2Table();
            // Example: fsSelection 0x00A0 has bit 7 set. A version 1 table keeps only 0x0020,
            // while a version 3 table is raised to version 4 with all bits kept.
            int fsSelection = os2Table.fsSelection & 0xffff;
            if ((fsSelection & ~0x3f) != 0)
            {
                if ((0xffff & os2Table.version) <= 1)
                {
                    os2Table.fsSelection = (short) (fsSelection & 0x3f);
                }
                else
                {
                    os2Table.version = 4;
                }
            }
            tc.writeData("OS/2", os2Table.serialize());
            return;
        }
        // Without asTruetype the OS/2 table is copied exactly as stored.
        copyTableIfPresent(tc, "OS/2");
    }

    public final void writeCffTables(FontTable cffFont, OutputSink tableCollector)
    {
        // The CFF font is serialized into an in-memory sink that is closed in finally, then stored
        // as the "CFF " table. The five metric and mapping tables follow unchanged.
        ByteSink cffBuffer = new ByteSink(0);
        byte[] cffData;
        try
        {
            cffFont.write(cffBuffer);
            cffData = cffBuffer.toByteArray();
        }
        finally
        {
            cffBuffer.close();
        }

        tableCollector.writeData("CFF ", cffData);
        copyTableIfPresent(tableCollector, "hmtx");
        copyTableIfPresent(tableCollector, "hhea");
        copyTableIfPresent(tableCollector, "maxp");
        copyTableIfPresent(tableCollector, "cmap");
        copyTableIfPresent(tableCollector, "post");
    }

    // Adds the fonts of a TTC or TTF file to 'fontList'; unreadable files are skipped.
    public final void readAllFonts(ArrayList<FontInfo> fontList, ByteArraySource fontSource, int sourceIndex)
    {
        try
        {
            // The outer catch swallows any exception from opening or parsing. Fonts added before a
            // failure stay in fontList and the rest are dropped.
            InputSource dataReader = fontSource.openStream();
            try
            {
                BspNode fontReader = this.reader = new BspNode(dataReader, 1);

                // Collection members are added without the glyf/loca/CFF check used for single
                // fonts; each is flagged as a collection member and shares sourceIndex.
                XpsBuffer collection = new XpsBuffer((DataReader) fontReader.source);
                if (collection.readHeader()) // font collection.
                {
                    for (int i = 0; i < collection.count; i++)
                    {
                        collection.seek(i);
                        this.reader.readFontHeader();
                        fontList.add(readFontInfo(fontSource, true, sourceIndex));
                    }
                }
                else if (readFontInfo(0L)) // single font
                {
                    fontList.add(readFontInfo(fontSource, false, sourceIndex));
                }
            }
            finally
            {
                if (dataReader != null)
                {
                    dataReader.close();
                }
            }
        }
        catch (Exception ex)
        {
        }
    }

    public final boolean readFontInfo(long fontOffset)
    {
        // Seeks to the font header at fontOffset; isValid then reports whether a usable header was
        // read there.
        this.reader.cursorOrThrow().seek(fontOffset);
        if (!this.reader.isValid())
            return false;

        // A font is usable with TrueType outlines (glyf and loca together) or with CFF outlines;
        // glyf without loca falls through to the CFF check.
        if (hasTable("glyf") && hasTable("loca"))
            return true;

        return hasTable("CFF ");
    }

    public final int computeFontFlags()
    {
        // Uses the cached OS/2 and head tables, so those must have been read first.
        Os2Table os2 = this.os2Table;
        int flags;

        // Without fsSelection, take italic and bold flags from the 'macStyle' field of the font header.
        if (os2.fsSelection == 0)
        {
            // macStyle bits 0, 1 and 2 map to flag values 1, 2 and 4; for example, macStyle 3
            // gives 3.
            int macStyle = this.headTable.macStyle & 0xFFFF;
            flags = ((macStyle & 1) != 0 ? 1 : 0) | 0 | ((macStyle & 2) == 0 ? 0 : 2) | ((macStyle & 4) != 0 ? 4 : 0);
        }
        else
        {
            // Both sources then get the weight rule: flags 2 with weight class 700 become 3, while
            // weight 600 leaves them at 2.
            flags = os2.getStyleFlags();
        }

        // Heavy weights count as bold.
        return (this.os2Table.weightClass & 0xFFFF) > 600 ? flags | 1 : flags;
    }

    public final FontTable computeFontFlagsTable()
    {
        this.reader.seekTable("CFF ");
        DataReader dr = (DataReader) this.reader.source;
        FontReader reader = new FontReader(dr);
        CffHeader cffHeader = new CffHeader();

        // Read CFF header.
        reader.readUnsignedByte(); // major
        reader.readUnsignedByte(); // minor
        // After major, minor, hdrSize and offSize, the reader steps back four bytes so the whole
        // header of hdrSize bytes, extra bytes included, is kept in cffHeader.bytes.
        short headerSize = (short) reader.readUnsignedByte();
        ((DataReader) reader.source).readByte(); // offSize
        reader.getStream().seek(reader.getStream().getPosition() - 4L);
        cffHeader.bytes = reader.readBytes(headerSize);

        // Read Indices.
        XpsBuffer nameIndex = XpsBuffer.readIndex(reader);
        // Only single-font CFF data is accepted: the Name INDEX and the Top DICT INDEX must each
        // hold exactly one entry.
        if (nameIndex.count != 1)
            throw new IllegalStateException("CFF data with multiple fonts is not supported.");

        XpsBuffer topDictIndex = XpsBuffer.readIndex(reader);
        if (topDictIndex.count != 1)
            throw new IllegalStateException("CFF data with multiple fonts is not supported.");

        Variant topDict = DictCodec.parse(topDictIndex.getEntry(0));
        XpsBuffer stringIndex = XpsBuffer.readIndex(reader);
        // The String and Global Subr INDEXes follow directly, so they are read in this order
        // before any seek.
        XpsBuffer globalSubrsIndex = XpsBuffer.readIndex(reader);

        // Read charstrings.
        if (topDict.getCharStringsOffset() == 0)
            throw new IllegalStateException("Invalid CFF data.");

        // reader.seek jumps to the CharStrings offset from the Top DICT, which was checked to be
        // nonzero just above.
        reader.seek(topDict.getCharStringsOffset());
        XpsBuffer charstringsIndex = XpsBuffer.readIndex(reader);

        // Encodings 0 and 1 are predefined; other values are offsets to a custom encoding.
        EncodingTable encoding;
        // Top DICT operator 16 (Encoding) defaults to 0; values 0 and 1 need no data.
        int encodingOffset = topDict.getAttribute(16, 0, 0);
        if (encodingOffset == 0 || encodingOffset == 1)
        {
            encoding = new EncodingTable(encodingOffset);
        }
        else
        {
            reader.seek(encodingOffset);
            EncodingTable parser = new EncodingTable((byte[]) null);

            long start = reader.getStream().getPosition();
            long baseOffset = reader.getStream().getPosition();
            short format = (short) reader.readUnsignedByte();
            int encodingFormat = format & 0x7F;
            boolean hasSuppl = (format & 0x80) != 0;

            // length covers the format byte, count byte and data: format 0 with 10 codes takes 12
            // bytes, and format 1 with 3 ranges takes 8. The high bit 0x80 marks supplements.
            int length;
            if (encodingFormat == 0)
            {
                int nCodes = reader.readUnsignedByte();
                length = nCodes + 2;
            }
            else if (encodingFormat == 1)
            {
                int nRanges = reader.readUnsignedByte();
                length = nRanges * 2 + 2;
            }
            else
            {
                throw new IllegalStateException("Unknown CFF encoding format.");
            }

            // Read encoding supplements
            if (hasSuppl)
            {
                // Supplements follow the main data as one count byte plus 3 bytes each, so 2
                // supplements add 7 to the length.
                reader.getStream().seek(length + baseOffset);
                length += reader.readUnsignedByte() * 3 + 1;
            }

            // Read the whole encoding data.
            reader.getStream().seek(start);
            // After measuring, the stream goes back to the start and the whole encoding block is
            // kept as raw bytes.
            parser.data = reader.readBytes(length);
            encoding = parser;
        }

        DataBuffer glyphs;
        // Any nonzero value of operator 15 (charset) is followed as an offset; otherwise glyphs
        // stays null.
        if (topDict.getAttribute(15, 0, 0) != 0)
        {
            reader.seek(topDict.getAttribute(15, 0, 0));
            int glyphCount = charstringsIndex.count;

            glyphs = new DataBuffer(null, null);
            IndexedMap gidToCid = new IndexedMap<>(glyphCount);
            glyphs.map = gidToCid;
            // Glyph 0 is mapped to 0 up front because the charset data lists only glyphs from 1
            // onward.
            gidToCid.append(0, 0);

            long start = reader.getStream().getPosition();
            short format = (short) reader.readUnsignedByte();
            int glyphLength;
            switch (format)
            {
                case 0:
                {
                    for (int i = 1; i < glyphCount; i++)
                    {
                        ((IndexedMap) glyphs.map).append(i, ((DataReader) reader.source).readShortLE() & 0xFFFF);
                    }
                    // Format 0 length is the format byte plus two bytes per glyph after the first,
                    // so 5 glyphs take 9 bytes.
                    glyphLength = (glyphCount - 1) * 2 + 1;
                    break;
                }
                case 1:
                {
                    // readCharsetRanges fills the map for the range formats and returns the number
                    // of bytes it used.
                    glyphLength = DataBuffer.readCharsetRanges(reader, glyphCount, true, glyphs);
                    break;
                }
                case 2:
                {
                    glyphLength = DataBuffer.readCharsetRanges(reader, glyphCount, false, glyphs);
                    break;
                }
                default:
                    throw new IllegalStateException("Unknown CFF charset format.");
            }

            // The charset is re-read from its start so its raw bytes stay with the parsed map.
            reader.getStream().seek(start);
            glyphs.bytes = reader.readBytes(glyphLength);
        }
        else
        {
            glyphs = null;
        }

        // Operator 12 30 (ROS) marks a CID-keyed font.
        return ((HashMap) topDict.payload).containsKey(Integer.valueOf(1230))
            ? new CffFont(reader, cffHeader, nameIndex, topDict, stringIndex, globalSubrsIndex, charstringsIndex, glyphs)
            : new CffGlyphClosure(reader, cffHeader, nameIndex, topDict, stringIndex, globalSubrsIndex, charstringsIndex, glyphs, encoding);
    }

    public final PostTable readPostTable()
    {
        // The record length, masked to unsigned, is passed together with the source positioned at
        // the table.
        TableRecord postRecord = (TableRecord) ((OrderedMap) this.reader.tables).get("post");
        this.reader.seekTable("post");
        return new PostTable((DataReader) this.reader.source, postRecord.length & 0xFFFFFFFFL);
    }

    public final MultiPartWriter readCmapTable()
    {
        this.reader.seekTable("cmap");

        DataReader dr = (DataReader) this.reader.source;
        // Only cmap version 0 is accepted.
        if ((dr.readShortLE() & 0xffff) != 0)
        {
            throw new IllegalStateException("Unexpected cmap table version.");
        }

        // Collect cmap encoding records.
        int cmapCount = dr.readShortLE() & 0xffff;
        // cmapOffset is the table start, found as the position after version and count minus 4;
        // subtable offsets are relative to it.
        long cmapOffset = dr.reader.source.getPosition() - 4L; // Take version/cmapCount into account.
        CmapEntry[] cmapRecords = new CmapEntry[cmapCount];
        for (int i = 0; i < cmapCount; i++)
        {
            int platformId = dr.readShortLE() & 0xffff;
            int encodingId = dr.readShortLE() & 0xffff;
            int tableOffset = dr.readInt();

            // Read subtable format
            long position = dr.reader.source.getPosition();
            // Each subtable's format is read by seeking there and back, so the loop keeps reading
            // consecutive encoding records.
            long subtableOffset = tableOffset + cmapOffset;
            dr.reader.source.seek(subtableOffset);
            int format = dr.readShortLE() & 0xffff;
            dr.reader.source.seek(position);
            cmapRecords[i] = new CmapEntry(platformId, encodingId, format, subtableOffset);
        }

        // Format 12 subtable:
        MultiPartWriter cmap;
        // Preference order: the findMatch (10, 12) record, then findMatch (0, 4) and (1, 4), then
        // findMatchWithType (0, 4), and finally findMatchWithType (3, 2). If none matches, the
        // table is rejected.
        CmapEntry cmapRecord = MultiPartWriter.findMatch(cmapRecords, 10, 12);
        if (cmapRecord != null)
        {
            dr.reader.source.seek(cmapRecord.offset);
            dr.readShortLE(); // format
            dr.readShortLE(); // reserved
            dr.readInt(); // length
            int language = dr.readInt();
            int countGroups = dr.readInt();
            IndexedMap<Integer> cidToGid = new IndexedMap<Integer>();
            for (int i = 0; i < countGroups; i++)
            {
                int startCharCode = dr.readInt();
                int endCharCode = dr.readInt();
                int startGlyphCode = dr.readInt();

                // A negative code or glyph, or a reversed range, rejects the whole table.
                if (startCharCode > endCharCode || startCharCode < 0 || startGlyphCode < 0)
                    throw new IllegalStateException("Invalid Format12 'cmap' table entry.");

                // Character codes beyond the Unicode range cannot be mapped.
                int lastCharCode = Math.min(endCharCode, Character.MAX_CODE_POINT);
                // Each code in a group maps to the next glyph in turn: start 0x41, end 0x43 and
                // glyph 5 give 0x41 to 5, 0x42 to 6 and 0x43 to 7.
                while (startCharCode <= lastCharCode)
                {
                    cidToGid.put(startCharCode, startGlyphCode);
                    startCharCode++;
                    startGlyphCode++;
                }
            }
            // Code 65535 is set to glyph 0 after all groups, overriding any group mapping for it.
            cidToGid.put(65535, 0);
            cmap = new Format12CmapTable(cidToGid, language);
        }
        else
        {
            // Format 4 subtables:
            CmapEntry format4Record = MultiPartWriter.findMatch(cmapRecords, 0, 4);
            if (format4Record != null)
            {
                CmapSubtable format4Data = CmapSubtable.parseFormat4(dr, format4Record);
                cmap = new CmapTable(format4Data.glyphMap, format4Data.language, format4Record.platformId, format4Record.encodingId);
            }
            else
            {
                CmapEntry altFormat4Record = MultiPartWriter.findMatch(cmapRecords, 1, 4);
                if (altFormat4Record != null)
                {
                    CmapSubtable format4Data = CmapSubtable.parseFormat4(dr, altFormat4Record);
                    cmap = new CmapTable(format4Data.glyphMap, format4Data.language, altFormat4Record.platformId, altFormat4Record.encodingId);
                }
                else
                {
                    CmapEntry typedFormat4Record = MultiPartWriter.findMatchWithType(cmapRecords, 0, 4);
                    if (typedFormat4Record != null)
                    {
                        CmapSubtable format4Data = CmapSubtable.parseFormat4(dr, typedFormat4Record);
                        // Whatever platform and encoding this record has, the result is labelled
                        // (3, 1).
                        cmap = new CmapTable(format4Data.glyphMap, format4Data.language, 3, 1);
                    }
                    else
                    {
                        // Format 2 (mixed 8/16-bit) subtable.
                        CmapEntry format2Record = MultiPartWriter.findMatchWithType(cmapRecords, 3, 2);
                        if (format2Record == null)
                            throw new IllegalStateException("Cannot find a required cmap encoding record.");

                        IndexedMap<Integer> gidToCid = new IndexedMap<Integer>();
                        // Character codes go through translatorCid, built from the format 2
                        // record's platform and encoding.
                        EncodingLookup translatorCid = EncodingLookup.create(format2Record.platformId, format2Record.encodingId);

                        dr.reader.source.seek(format2Record.offset);
                        dr.readShortLE(); // format
                        dr.readShortLE(); // length
                        int language = dr.readShortLE() & 0xffff;

                        // Read subHeaderKey array
                        int[] subHeaderKey = new int[256];
                        // subHeaderKey holds one value per high byte. Zero marks a single-byte
                        // code; any other value is a byte offset added to the start of the
                        // subHeaders.
                        for (int i = 0; i < 256; i++)
                        {
                            subHeaderKey[i] = dr.readShortLE() & 0xffff;
                        }

                        // Read the first subHeader
                        long subHeadersPosition = dr.reader.source.getPosition();
                        // The first subHeader serves every single-byte code, and its entry count
                        // sizes the range array.
                        dr.readShortLE(); // firstCode
                        int subHeaderCount = dr.readShortLE() & 0xffff;
                        short idDelta = dr.readShort();
                        int rangeOffset = dr.readShortLE() & 0xffff;

                        // Read glyphIndexArray array
                        InputSource stream = dr.reader.source;
                        // idRangeOffset counts from its own field, which sits 2 bytes before the
                        // current position, hence rangeOffset - 2.
                        stream.seek(rangeOffset - 2 + stream.getPosition());
                        int[] range = new int[subHeaderCount];
                        for (int i = 0; i < subHeaderCount; i++)
                        {
                            range[i] = dr.readShortLE() & 0xffff;
                        }

                        for (int i = 0; i < 256; i++)
                        {
                            int key = subHeaderKey[i];
                            if (key == 0)
                            {
                                // Single-byte code i takes range[i] plus idDelta; for example,
                                // range[0x41] = 3 with idDelta 1 gives glyph 4.
                                int glyphId = range[i] + idDelta;
                                CharCodeMapper.map(new byte[] { (byte) i }, glyphId, gidToCid, translatorCid);
                            }
                            else
                            {
                                dr.reader.source.seek(key + subHeadersPosition);

                                int firstCode = dr.readShortLE() & 0xffff;
                                int entryCount = dr.readShortLE() & 0xffff;
                                short glyphOffs = dr.readShort(); // idDelta
                                int idRangeOffset = dr.readShortLE() & 0xffff;
                                if (entryCount != 0)
                                {
                                    InputSource subStream = dr.reader.source;
                                    subStream.seek(subStream.getPosition() + (idRangeOffset - 2));
                                    // Second bytes run from firstCode for entryCount values. A
                                    // zero glyph means unmapped; any other glyph gets idDelta
                                    // added before the two-byte code (i, j) is mapped.
                                    for (int j = firstCode; j < firstCode + entryCount; j++)
                                    {
                                        int glyphId = dr.readShortLE() & 0xffff;
                                        if (glyphId != 0)
                                        {
                                            CharCodeMapper.map(new byte[] { (byte) i, (byte) j }, glyphId + glyphOffs, gidToCid, translatorCid);
                                        }
                                    }
                                }
                            }
                        }
                        // Like the typed format 4 case, the format 2 result is labelled (3, 1).
                        cmap = new CmapTable(gidToCid, language, 3, 1);
                    }
                }
            }
        }
        return cmap;
    }

    public final Os2Table readOs2Table()
    {
        // Each call seeks and parses again; readOs2Table and readHeadTable keep nothing
        // themselves.
        this.reader.seekTable("OS/2");
        return new Os2Table((DataReader) this.reader.source);
    }

    public final HeadTable readHeadTable()
    {
        this.reader.seekTable("head");
        return HeadTable.read((DataReader) this.reader.source);
    }
}
