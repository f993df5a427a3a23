/*
 * Copies the attributes of the current VML element into a Frame's numbered properties.
 * readAttributes steps through the reader's attributes and looks up each local name's index in
 * ATTRIBUTE_NAMES to choose a parser. Any index outside 0 to 9 goes to the warning branch, and
 * that attribute is skipped. Fractions, origins, measures and booleans are parsed by VmlReaderBase
 * helpers, colours by VmlColorParser and the fill type by VmlEnumParsers.
 */
package chart.xml;

import app.util.KeywordTable;
import app.util.Messages;
import app.util.PartUtils;
import app.util.ThreadStateHolder;

public final class VmlAttributeReader extends VmlReaderBase
{
    /**
     * A name's position in this table is its switch case, from on as 0 to obscured as 9;
     * reordering the names in the static block changes which parser runs.
     */
    public static final KeywordTable ATTRIBUTE_NAMES;
    
    public static void readAttributes(final Frame frame, final VmlXmlReader reader) {
        attributes:
        while (reader.moveToNextAttribute()) {
            final String value = reader.getValue();
            switch (VmlAttributeReader.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0: {
                    VmlReaderBase.setBoolean(frame, 574, value, true);
                    continue;
                }
                case 1: {
                    frame.properties.set(512, VmlEnumParsers.fillType.parse(value, 0));
                    continue;
                }
                case 2: {
                    frame.properties.set(513, VmlColorParser.parse(value));
                    continue;
                }
                case 3: {
                    frame.properties.set(514, VmlColorParser.parse(value));
                    continue;
                }
                case 4: {
                    VmlReaderBase.setFraction(frame, 516, value);
                    continue;
                }
                case 5: {
                    VmlReaderBase.setOrigin(frame, 528, 529, value);
                    continue;
                }
                case 6: {
                    // offset and offset2 each fill a pair of properties; the second is filled only
                    // when the value holds two measures.
                    setMeasurePair(frame, 517, 518, value);
                    continue;
                }
                case 7: {
                    setMeasurePair(frame, 519, 520, value);
                    continue;
                }
                case 8: {
                    // The matrix parts fill 521–524 as fractions, then 525–526 as perspective
                    // values, and parsing moves to the next attribute as soon as the parts run
                    // out. "1,0" sets only 521 and 522, while "1,0,0,1,0.5" sets 521–524 and
                    // stores 0.5 × 2^24 = 8388608 in 525.
                    final String[] parts = Messages.split(value, ',');
                    final int lng = parts.length - 1;
                    int i = 0;
                    for (int n = 521; n <= 524; ++n) {
                        VmlReaderBase.setFraction(frame, n, parts[i]);
                        if (++i > lng) {
                            continue attributes;
                        }
                    }
                    // perspective components are stored scaled by 2^24
                    for (int n2 = 525; n2 <= 526; ++n2) {
                        final String component = parts[i];
                        // An empty perspective part leaves its property unset but still takes up
                        // its position.
                        if (!"".equals(component)) {
                            frame.properties.set(n2, PartUtils.round(ThreadStateHolder.parseDouble(component) * 1.6777216E07));
                        }
                        if (++i > lng) {
                            break;
                        }
                    }
                    continue;
                }
                case 9: {
                    // The last argument is true for any value except exactly "0"; for on it is
                    // always true.
                    VmlReaderBase.setBoolean(frame, 575, value, !"0".equals(value));
                    continue;
                }
                default: {
                    reader.warn(65536, 4, Messages.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", reader.getLocalName()));
                    continue;
                }
            }
        }
    }
    
    /**
     * Expects parseMeasures to return at least one measure. The first goes to n, a second, if
     * present, goes to n2, and any further ones are ignored.
     */
    public static void setMeasurePair(final Frame frame, final int n, final int n2, final String s) {
        final Measure[] measures = VmlReaderBase.parseMeasures(s);
        VmlReaderBase.setMeasure(frame, n, measures[0]);
        if (measures.length > 1) {
            VmlReaderBase.setMeasure(frame, n2, measures[1]);
        }
    }
    
    static {
        ATTRIBUTE_NAMES = new KeywordTable("on", "type", "color", "color2", "opacity", "origin", "offset", "offset2", "matrix", "obscured");
    }
}
