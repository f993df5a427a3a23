/*
 * Builds a table of scheme blocks from a container's rows, then walks that table with itself as
 * visitor. populateTable turns each row's three ids into a Scheme and pairs it with a Member that
 * carries the rows' metadata. It stores the table on the container once, and later calls reuse it.
 * Every visitor callback shown is empty and both filter checks accept anything, so the walk
 * changes no state of this object. The index answers count densely from 0, skipping the three
 * ordinals handed to the default helpers, and kind affects only the last two positions.
 */
package deviceid;

import app.util.ArrayTable;
import app.util.Filter;
import app.util.ImageNode;
import app.util.LayoutItem;
import app.util.LineNode;
import app.util.PartList;
import app.util.PathNode;
import app.util.PointShape;
import app.util.PolyNode;
import app.util.RectNode;
import app.util.RenderNode;
import app.util.TextNode;
import app.util.SwitchNode;
import app.util.Use;
import app.util.CompositeContainer;
import app.util.Container;
import app.util.KeyedTable;
import app.util.ListTable;
import app.util.Member;
import app.util.Meta;
import app.util.NullValue;
import app.util.NumberValue;
import app.util.OrderedTable;
import app.util.ReferenceValue;
import app.util.Row;
import app.util.Scheme;
import app.util.SchemeBlock;
import app.util.StringValue;
import app.util.Table;
import app.util.ValueFilter;

import indexing.IndexTable;
import indexing.IndexTableDefaults;
import indexing.SecondaryIndexTable;
import indexing.SecondaryIndexTableDefaults;

public class TypeCodeMapper implements IndexTable, SecondaryIndexTable {
    /**
     * Only fiftyFifthIndex and fiftySixthIndex read kind: 2 gives 51 and 52, and any other value
     * gives 40 and 41.
     */
    public final int kind;

    public TypeCodeMapper(final int kind) {
        this.kind = kind;
    }

    /**
     * Builds the table only when container.table is null, and the container must then be a
     * CompositeContainer or the cast throws ClassCastException. A table already present is reused
     * unchanged. accept runs on every call, so each call visits the table again.
     */
    public void populateTable(final Container container) {
        if (container.table == null) {
            final CompositeContainer composite = (CompositeContainer) container;
            final Table table = new ArrayTable();

            for (final Row row : composite.rows) {
                // Row order matters: the first, second and third ids go into the array in that
                // order. The Member pairs the scheme key with the first id.
                final Scheme scheme =
                        Scheme.of(
                                new long[]{
                                        row.first.id, row.second.id, row.third.id
                                },
                                false,
                                true);
                Member mem =
                        new Member(scheme.key(), row.first.id);

                // The metadata array keeps the same order as the ids, and its first entry is also
                // stored as primaryMeta. Each cast requires the row's meta to be a Meta.
                Meta[] meta = new Meta[]{
                        (Meta) row.first.meta,
                        (Meta) row.second.meta,
                        (Meta) row.third.meta
                };
                mem.primaryMeta = meta[0];
                mem.metas = meta;
                SchemeBlock blk = new SchemeBlock(scheme);
                blk.member = mem;

                table.add(blk);
            }
            // Kept on the container so later calls skip the build. Rows added to the composite
            // afterwards are therefore not reflected.
            container.table = table;
        }
        container.table.accept(this);
    }

    /**
     * Ordinals 16, 30 and 44 are delegated to the default helpers, and the constants run densely
     * over the rest. Ordinals 1 to 15 return ordinal minus 1, 17 to 29 minus 2, 31 to 43 minus 3,
     * and 45 to 54 minus 4. So twentyFirstIndex gives 19 and fortySixthIndex gives 42.
     */
    @Override
    public int thirtiethIndex() {
        return IndexTableDefaults.thirtiethIndex(this);
    }

    @Override
    public int eighthIndex() {
        return 7;
    }

    /**
     * The value and table callbacks have empty bodies, so visiting with this object records
     * nothing here.
     */
    public void visitNullValue(NullValue value) {
    }

    /**
     * Delegated with no constant of its own; the next fixed value, 15, belongs to
     * seventeenthIndex.
     */
    @Override
    public int sixteenthIndex() {
        return IndexTableDefaults.sixteenthIndex(this);
    }

    @Override
    public int fifteenthIndex() {
        return 14;
    }

    public void visitReferenceValue(ReferenceValue value) {
    }

    @Override
    public int twelfthIndex() {
        return 11;
    }

    @Override
    public int fiftyFifthIndex() {
        // For kind 2 this continues the minus-four run with 51. Otherwise it returns 40, the same
        // value as fortyThirdIndex.
        switch (this.kind) {
            case 2:
                return 51;
            default:
                return 40;
        }
    }

    @Override
    public int thirtyEighthIndex() {
        return 35;
    }

    @Override
    public int fortyFifthIndex() {
        return 41;
    }

    /**
     * Accepts every filter without reading it.
     */
    public boolean acceptsFilter(ValueFilter filter) {
        return true;
    }

    @Override
    public int seventeenthIndex() {
        return 15;
    }

    @Override
    public int nineteenthIndex() {
        return 17;
    }

    @Override
    public int fiftyFourthIndex() {
        return 50;
    }

    @Override
    public int fiftySixthIndex() {
        // Mirrors fiftyFifthIndex one position later: 52 for kind 2, otherwise 41, the same value
        // as fortyFifthIndex.
        switch (this.kind) {
            case 2:
                return 52;
            default:
                return 41;
        }
    }

    @Override
    public int fortyThirdIndex() {
        return 40;
    }

    @Override
    public int fiftySecondIndex() {
        return 48;
    }

    @Override
    public int ninthIndex() {
        return 8;
    }

    @Override
    public int eleventhIndex() {
        return 10;
    }

    @Override
    public int seventhIndex() {
        return 6;
    }

    @Override
    public int secondIndex() {
        return 1;
    }

    @Override
    public int fiftyFirstIndex() {
        return 47;
    }

    @Override
    public int eighteenthIndex() {
        return 16;
    }

    @Override
    public int sixthIndex() {
        return 5;
    }

    @Override
    public int thirtyNinthIndex() {
        return 36;
    }

    @Override
    public int fortySeventhIndex() {
        return 43;
    }

    @Override
    public int fourthIndex() {
        return 3;
    }

    @Override
    public int tenthIndex() {
        return 9;
    }

    @Override
    public int thirtyFirstIndex() {
        return 28;
    }

    @Override
    public int thirteenthIndex() {
        return 12;
    }

    public void enterArrayTable(ArrayTable table) {
    }

    @Override
    public int thirtyThirdIndex() {
        return 30;
    }

    public void enterKeyedTable(KeyedTable table) {
    }

    @Override
    public int fifthIndex() {
        return 4;
    }

    public void enterListTable(ListTable table) {
    }

    @Override
    public int thirtyFifthIndex() {
        return 32;
    }

    public void enterOrderedTable(OrderedTable table) {
    }

    public void leaveArrayTable(ArrayTable table) {
    }

    public void visitStringValue(StringValue value) {
    }

    @Override
    public int twentySeventhIndex() {
        return 25;
    }

    public void leaveKeyedTable(KeyedTable table) {
    }

    @Override
    public int fortiethIndex() {
        return 37;
    }

    @Override
    public int fortyEighthIndex() {
        return 44;
    }

    /**
     * Empty like the other callbacks, so neither the scheme nor the member attached in
     * populateTable is read here.
     */
    public void visitSchemeBlock(final SchemeBlock block) {
    }

    @Override
    public int thirtyFourthIndex() {
        return 31;
    }

    @Override
    public int twentySecondIndex() {
        return 20;
    }

    public void leaveListTable(ListTable table) {
    }

    @Override
    public int thirtySeventhIndex() {
        return 34;
    }

    @Override
    public int fourteenthIndex() {
        return 13;
    }

    @Override
    public int twentyFirstIndex() {
        return 19;
    }

    @Override
    public int thirtySixthIndex() {
        return 33;
    }

    @Override
    public int fortyFirstIndex() {
        return 38;
    }

    @Override
    public int twentyFifthIndex() {
        return 23;
    }

    @Override
    public int twentyNinthIndex() {
        return 27;
    }

    @Override
    public int twentyThirdIndex() {
        return 21;
    }

    @Override
    public int twentySixthIndex() {
        return 24;
    }

    @Override
    public int fortySixthIndex() {
        return 42;
    }

    @Override
    public int twentyFourthIndex() {
        return 22;
    }

    /**
     * Numbering starts at 0, one below the ordinal.
     */
    @Override
    public int firstIndex() {
        return 0;
    }

    @Override
    public int twentiethIndex() {
        return 18;
    }

    @Override
    public int fiftyThirdIndex() {
        return 49;
    }

    @Override
    public int twentyEighthIndex() {
        return 26;
    }

    /**
     * The only gap delegated to the secondary defaults; the other two use IndexTableDefaults.
     */
    @Override
    public int fortyFourthIndex() {
        return SecondaryIndexTableDefaults.fortyFourthIndex(this);
    }

    @Override
    public int thirtySecondIndex() {
        return 29;
    }

    @Override
    public int thirdIndex() {
        return 2;
    }

    @Override
    public int fiftiethIndex() {
        return 46;
    }

    @Override
    public int fortySecondIndex() {
        return 39;
    }

    public void visitNumberValue(NumberValue value) {
    }

    @Override
    public int fortyNinthIndex() {
        return 45;
    }

    public void leaveOrderedTable(OrderedTable table) {
    }

    // Drawing-tree callbacks, empty like the ones above.
    public void visitPointShape(PointShape shape) {
    }

    public void visitUse(Use use) {
    }

    /**
     * Like acceptsFilter, admits any filter without looking at it.
     */
    public boolean acceptFilter(Filter filter) {
        return true;
    }

    public void startGroup(PartList group) {
    }

    public void endGroup(PartList group) {
    }

    public void visitPath(PathNode node) {
    }

    public void endPath(PathNode node) {
    }

    public void visitLine(LineNode node) {
    }

    public void endLine(LineNode node) {
    }

    public void visitPolygon(PolyNode node) {
    }

    public void endPolygon(PolyNode node) {
    }

    public void visitRect(RectNode node) {
    }

    public void visitImage(ImageNode node) {
    }

    public void visitSwitch(SwitchNode node) {
    }

    public void visitItem(LayoutItem item) {
    }

    public void visitRenderNode(RenderNode node) {
    }

    /**
     * Text nodes are ignored as well; of the drawing callbacks, only acceptFilter returns a value.
     */
    public void visitText(TextNode node) {
    }
}
