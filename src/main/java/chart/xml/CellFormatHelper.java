/*
 * Resolves the fill and border of chart layout items against an evaluation context, places and
 * measures items and text, splits data rows into runs of points and draws them, and formats
 * numbers and dates from spreadsheet-style format codes. Evaluation runs from computeValues
 * through wrapWithStyle and evaluatePartition for the fill and through evaluateRecord or
 * evaluateNode for the border. renderOrSkip then either renders the item through a series or adds
 * it to the part list. Every text measurement goes through getLayoutInfo, which swaps the spec's
 * value factory before measuring, and the regex fields are static state shared by the format and
 * text helpers.
 */
package chart.xml;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.AppSettings;
import app.util.ArrayOps;
import app.util.BorderStyle;
import app.util.CellValue;
import app.util.ColorValue;
import app.util.Culture;
import app.util.DateValue;
import app.util.DecimalMath;
import app.util.DrawMode;
import app.util.FormatToken;
import app.util.LayoutItem;
import app.util.Messages;
import app.util.NumberFormatter;
import app.util.PartBorder;
import app.util.PartList;
import app.util.PartUtils;
import app.util.RectFactory;
import app.util.Rectangle;
import app.util.RegexPattern;
import app.util.RegionValue;
import app.util.Shape;
import app.util.ShapeFill;
import sizing.SizeMath;
import numbers.Interpolator;
import geometry.PointMath;

/**
 * Has only static members; its only state is the shared patterns and the day-fraction constant
 * below.
 */
public final class CellFormatHelper {
    /**
     * Splits text into words for getMaxWordWidth and truncateText.
     */
    public static RegexPattern whitespacePattern = new RegexPattern("\\s", 32);
    /**
     * Matches an underscore, x, four word characters and an underscore; decodeEscapes turns each
     * such run back into one character.
     */
    public static RegexPattern escapePattern = new RegexPattern("_x\\w{4}_", 32);
    /**
     * Matches a 0 followed by one or more commas; formatNumber uses it for thousands scaling.
     */
    public static RegexPattern commaPattern = new RegexPattern("0,+", 32);
    public static RegexPattern dashPattern = new RegexPattern("[\\-]", 32);
    /**
     * One second as a fraction of a day, about 1/86400; toDateValue divides the fractional day by
     * it to get whole seconds.
     */
    public static double ONE_SECOND_IN_DAYS = 1.15740740727512e-05;

    /**
     * Returns a new kind-20 group only when the row owner's type is not 6 and format property 5 is
     * a non-empty node whose record is absent, has no fill, or has a fill of kind 3. In every
     * other case points go into the current group.
     */
    public static DrawMode selectDrawMode(LayoutContext layoutCtx, DataRow row) {
        FormulaNode node = (FormulaNode) row.getFormat().props.get(5);
        boolean ok = row.owner.getType() != 6;
        if (ok && node != null && !node.isEmpty() && (node.getRecord() == null || node.getRecord().getFill() == null || node.getRecord().getFill().getKind() == 3)) {
            return layoutCtx.createGroup(20);
        }
        return layoutCtx.getCurrentGroup();
    }

    /**
     * A null or empty record falls back to the context's default border for index i. Otherwise a
     * record without property 9 borrows the fill of the context's record for i and resolves it
     * against that index's fill source, and a zero weight is replaced by that record's weight.
     */
    public static PartBorder evaluateNode(CellRecord rec, EvalContext ctx, int i, boolean alternate) {
        PartBorder result;
        if (rec == null || rec.getLength() <= 0) {
            result = ctx.getDefaultBorder(i);
        } else {
            CellRecord deps = ctx.getRecord(i);
            // These writes change rec itself, so the inherited fill and weight remain on the
            // caller's record after the call.
            if (!rec.hasProperty(9) && deps != null) {
                rec.setProperty(9, deps.getFill());
                ctx.getShapeContext().source = ctx.getFillSource(i);
                if (ctx.getShapeContext().source != null && rec.getFill() != null) {
                    Sheet sheet = Sheet.from(rec.getFill().resolve(ctx.getShapeContext()));
                    if (rec.getFill() != null) {
                        rec.getFill().apply(sheet);
                    }
                }
            }
            if (deps != null && PartUtils.isZero(rec.getWeight())) {
                rec.setWeight(deps.getWeight());
            }
            // The source is cleared so that the final evaluation does not see the fill source set
            // above.
            ctx.getShapeContext().source = null;
            ctx.getShapeContext().source = null;
            result = rec.evaluate(ctx.getShapeContext(), alternate);
        }
        // Callers always receive a border; a null result becomes a default-colour border of width
        // 0.
        if (result == null) {
            return new PartBorder(ColorValue.DEFAULT, 0.0f);
        }
        return result;
    }

    /**
     * Without property 3 the record is given mode 0 for this one evaluation, except when the range
     * is absolute, of type 0, shared, or a composite whose depth is 0. Those ranges evaluate with
     * no mode set.
     */
    public static PartBorder evaluateRecord(CellRecord rec, Range range, EvalContext ctx, int i) {
        boolean hasMode = rec.hasProperty(3);
        if (!hasMode) {
            boolean complex = false;
            if (range != null && (range.isAbsolute() || range.getType() == 0 || range.isShared() || (range.isComposite() && (RangeNode.class.isInstance(range) ? (RangeNode) range : null).getDepth() == 0))) {
                complex = true;
            }
            if (!complex) {
                rec.setMode(0);
            }
        }
        PartBorder result = evaluateNode(rec, ctx, i, false);
        // Removing the temporary mode leaves the record without property 3, as it was before the
        // call.
        if (!hasMode) {
            rec.store.values.remove(3);
        }
        return result;
    }

    /**
     * With a partition, a copy of the host workbook's drawable at partition.index receives a fill
     * chosen by cycling partition.values with i. The element is measured into the shape context's
     * bounds and the copy is evaluated.
     */
    public static CellValue evaluatePartition(Drawable drawable, EvalContext ctx, int i, LayoutItem element) {
        CellValue result;
        if (ctx.layout.partition == null) {
            result = null;
        } else {
            EvalHost host = ((Context) ctx.parent.context).getHost();
            int d = ctx.layout.partition.index;
            Drawable copy = ((Workbook) host).getDrawables().get(d).copy();
            int[] indexes = ctx.layout.partition.values;
            // Cycles through the fills. For example, with three values and i = 4 the fill index is
            // values[1].
            int i1 = indexes[i % indexes.length];
            copy.apply(((Workbook) ((Context) ctx.parent.context).getHost()).getFill(i1));
            ShapeCtx shapeCtx = ctx.getShapeContext();
            if (ctx.rectFactory == null) {
                ctx.rectFactory = new RectFactory(false, false);
            }
            shapeCtx.bounds = ctx.rectFactory.measure(element);
            ctx.getShapeContext().source = ctx.getPartSource(i);
            result = copy.evaluate(ctx.getShapeContext());
        }
        // Unless the drawable is of kind 6, its own evaluation, made with the source cleared,
        // replaces the partition result.
        if (drawable.getKind() != 6) {
            ctx.getShapeContext().source = null;
            result = drawable.evaluate(ctx.getShapeContext());
        }
        // Without a partition the bounds are whatever the shape context already held. A region
        // result is shifted by the bounds' origin.
        Rectangle bounds = ctx.getShapeContext().bounds;
        if (result != null && result.kind == 2) {
            ((RegionValue) result).getRegion().translate(bounds.x, bounds.y, 1);
        }
        return result;
    }

    public static Rectangle computeBounds(Rectangle rect, ManualLayout pr, LayoutContext layoutCtx) {
        if (pr == null || pr.isEmpty()) {
            return rect;
        }
        // The low 32 bits of size hold the width as float bits. The height comes from
        // SizeMath.height.
        float totalWidth = Float.intBitsToFloat((int) layoutCtx.size);
        // A missing fraction counts as 0, so that edge sits at the chart origin.
        double leftFactor = pr.hasLeft() ? pr.left : 0.0;
        float left = (float) (totalWidth * leftFactor);
        float top = (float) (SizeMath.height(layoutCtx.size) * (pr.hasTop() ? pr.top : 0.0));
        float right = (float) (Float.intBitsToFloat((int) layoutCtx.size) * (pr.hasRight() ? pr.right : 0.0));
        float bottom = (float) (SizeMath.height(layoutCtx.size) * (pr.hasBottom() ? pr.bottom : 0.0));
        // Mode 0 makes right an edge position, so it is turned into a width. For example, with a
        // chart width of 1000, left 0.1 and right 0.6, left is 100 and the width becomes 600 - 100
        // = 500.
        if (pr.rightMode == 0) {
            right -= left;
        }
        if (pr.bottomMode == 0) {
            bottom -= top;
        }
        // A zero width or height takes the rest of the chart. For example, left 100 with right 0
        // gives 1000 - 100 = 900.
        float width = PartUtils.approxEquals(right, 0.0F) ? Float.intBitsToFloat((int) layoutCtx.size) - left : right;
        float height = PartUtils.approxEquals(bottom, 0.0F) ? SizeMath.height(layoutCtx.size) - top : bottom;
        return new Rectangle(left, top, width, height);
    }

    /**
     * indexes holds (start, length) pairs, and each pair becomes its own copied array. For
     * example, {0, 3, 5, 2} gives values[0..2] and values[5..6].
     */
    public static ArrayList<long[]> splitSegments(long[] values, int[] indexes) {
        if (indexes.length % 2 > 0) {
            throw new IllegalArgumentException("Length of segment indexes array must be even.");
        }
        ArrayList<long[]> list = new ArrayList<>();
        for (int i = 0; i < indexes.length; i += 2) {
            int i2 = indexes[i];
            int i3 = indexes[i + 1];
            long[] copyRange = new long[i3];
            ArrayOps.copyRange(values, i2, copyRange, 0, i3);
            list.add(copyRange);
        }
        return list;
    }

    /**
     * Never changes drawable itself. A copy that holds a scale gets a linear scale for scale types
     * 0 and 1 and a log scale otherwise. With no option, or when the copy holds no scale, the
     * original is returned.
     */
    public static Drawable wrapWithStyle(Drawable drawable, ValueOpt opt) {
        if (opt == null) {
            return drawable;
        }
        Class<ScaleHolder> cls = ScaleHolder.class;
        Drawable inner = drawable.copy();
        ScaleHolder holder = !cls.isInstance(inner) ? null : (ScaleHolder) inner;
        if (holder == null) {
            return drawable;
        }
        holder.scale = opt.scaleType == 0 || opt.scaleType == 1 ? new LinearScale() : new LogScale();
        return holder;
    }

    /**
     * The formula's series is used, or the legend's series when the formula's is absent or empty.
     * An item with a series is handed to RevisionHelper instead of being added to partList. An
     * item without one is added as it is.
     */
    public static void renderOrSkip(LayoutItem layoutItem, PartList partList, FormulaNode formulaNode, EvalContext evalContext) {
        Series series = formulaNode.series;
        Series legendSeries = evalContext.getLegend() != null ? evalContext.getLegend().series : null;
        if (series == null || series.getCount() == 0) {
            series = legendSeries;
        }
        if (series != null && series.getCount() != 0) {
            // The flag is true when the border fill or the item fill is null or has any colour
            // with alpha below 255.
            boolean transparent = (layoutItem.border != null && containsNonWhite(layoutItem.border.fill)) || containsNonWhite(layoutItem.fill);
            Context context = (Context) evalContext.parent.context;
            if (context.getOptions().mode != 1) {
                Rectangle bounds = new RectFactory(false, false).measure(layoutItem);
                RenderContext metricsHost = new RenderContext(context, bounds, 12700, null, transparent);
                new RevisionHelper(series, metricsHost).render(layoutItem, partList);
            }
            // Returning here keeps the item out of partList even when options mode 1 skips
            // rendering.
            return;
        }
        partList.add(layoutItem);
    }

    public static void computeAndRender(LayoutItem item, PartList partList, CellSpec spec, EvalContext ctx, int i) {
        // Values must be computed first, because renderOrSkip measures the item and reads its
        // fill.
        computeValues(item, spec, ctx, i);
        renderOrSkip(item, partList, spec.getFormula(), ctx);
    }

    public static void computeValues(LayoutItem item, CellSpec spec, EvalContext ctx, int i) {
        item.fill = evaluatePartition(wrapWithStyle(spec.getFormula().getDrawable(), spec.getOption()), ctx, i, item);
        CellRecord rec = spec.getFormula().getRecord();
        // Range type 8 evaluates a copy whose width is scaled, so the formula's own record is left
        // unchanged. No items gives a factor of 0.35. Ten items give 0.3661 * e^-0.04 ≈ 0.3518.
        // Unlike evaluateRecord, this path evaluates with alternate set to true.
        if (spec.range.getType() == 8) {
            CellRecord scaled = spec.getFormula().getRecord().copy();
            scaled.setWidth(scaled.getWidth() * (spec.getItemCount() == 0 ? 0.3499999940395355 : 0.366100013256073 * Math.exp((float) spec.getItemCount() * -0.004)));
            item.border = evaluateNode(scaled, ctx, i, true);
            return;
        }
        item.border = evaluateRecord(rec, spec.range, ctx, i);
    }

    /**
     * Works like computeValues, but without the range-specific border paths; the border is always
     * evaluated with alternate false.
     */
    public static void computeValuesNoAlt(LayoutItem item, FormulaNode node, ValueOpt opt, EvalContext ctx, int i) {
        item.fill = evaluatePartition(wrapWithStyle(node.getDrawable(), opt), ctx, i, item);
        item.border = evaluateNode(node.getRecord(), ctx, i, false);
    }

    /**
     * Appends one paragraph holding a single text run of s, with its _xHHHH_ escapes decoded.
     */
    public static void addEntry(ParseTree tree, String s) {
        ParseNode node = new ParseNode();
        tree.body.add(node);
        ParseText text = new ParseText();
        node.add(text);
        text.text = decodeEscapes(s);
    }

    /**
     * The group is pushed and closed by endGroup, so trace and points share it. Point i+i2 pairs
     * each value with its position in the whole row; a radar ring's closing point past the row's
     * end gets no marker (the ring's first point has it).
     */
    public static void drawSegments(long[] values, int i, LayoutContext layoutCtx, DataRow row, boolean highlight, boolean drawPoints, boolean drawTrace) {
        // Kind-16 group for this run's trace and markers.
        PartList partList = layoutCtx.createGroup(16);
        layoutCtx.groupStack.push(partList);
        if (drawTrace) {
            Tracer.trace(values, true, layoutCtx, row, highlight, row.options);
        }
        if (drawPoints) {
            DrawMode mode = selectDrawMode(layoutCtx, row);
            for (int i2 = 0; i2 < values.length && i + i2 < row.points.size(); i2++) {
                Painter.paint(values[i2], row.getPoint(i + i2).value(), row.style, layoutCtx, mode);
            }
        }
        layoutCtx.endGroup();
    }

    /**
     * True when the fill, or the border's fill, is present and non-empty.
     */
    public static boolean hasAnyValue(LayoutItem item) {
        return (item.fill != null && !item.fill.isEmpty()) || (item.border != null && item.border.fill != null && !item.border.fill.isEmpty());
    }

    /**
     * When a border exists but its fill is empty, the item's fill is copied into it and fillSource
     * is set to 1. A null item fill leaves the border as it is.
     */
    public static void fillMissingValue(LayoutItem item) {
        if (item.border != null && item.border.fill.isEmpty()) {
            if (item.fill == null) {
                return;
            }
            item.border.fill = item.fill;
            item.border.fillSource = 1;
        }
    }

    /**
     * Checks transparency. Null counts as true. Kind 0 is read as a border style and checked by
     * its alpha. Kinds 3 and 4 are true if any shape fill has alpha below 255. Every other kind is
     * false.
     */
    public static boolean containsNonWhite(CellValue value) {
        if (value == null) {
            return true;
        }
        int kind = value.kind;
        if (kind != 0) {
            if (kind != 3 && kind != 4) {
                return false;
            }
            for (ShapeFill fill : ((Shape) value).fills) {
                if (fill.color.getAlpha() < 255) {
                    return true;
                }
            }
            return false;
        }
        return ((BorderStyle) value).color.getAlpha() < 255;
    }

    /**
     * Builds a kind-1 tree with one paragraph per string, in iteration order.
     */
    public static ParseTree buildFromList(Iterable<String> iterable) {
        ParseTree tree = new ParseTree();
        ParseFactory factory = new ParseFactory();
        tree.kind = 1;
        tree.body = factory;
        for (String s : iterable) {
            addEntry(tree, s);
        }
        return tree;
    }

    public static ParseTree buildFromSplit(String s) {
        ParseTree tree = new ParseTree();
        ParseFactory factory = new ParseFactory();
        tree.kind = 1;
        tree.body = factory;
        // Each line of s becomes its own paragraph.
        for (String s2 : Messages.split(s, new String[]{Separators.newLine}, 2)) {
            addEntry(tree, s2);
        }
        return tree;
    }

    /**
     * Sets the layoutable spec's value factory to one over the page layout's values, and that
     * change stays on the spec. Every width, height and offset helper below calls this again on
     * each use.
     */
    public static TextMeasurer getLayoutInfo(Layoutable layoutable, LayoutContext layoutCtx) {
        LayoutSpec spec = layoutCtx.page.getLayout().spec;
        ((ValueStoreImpl) layoutable.getSpec().values).factory = new ValueFactoryImpl(spec.values);
        return ((ShapeRenderer) ((Context) layoutCtx.context).renderer).measure(layoutable.getSpec());
    }

    /**
     * Sections are split on ';'. Positive values use the first section. Negative values use the
     * second if there is one. Zero uses the third only when there are three or more. Otherwise the
     * whole stripped format is kept.
     */
    public static String formatNumber(double d, String format) {
        Culture culture = DateFormats.getCulture(format);
        String section = DateFormats.stripFormat(format);
        String[] sections = Messages.split(section, ';');
        if (d > 0.0d) {
            section = sections[0];
        } else if (d < 0.0d) {
            if (sections.length > 1) {
                section = sections[1];
            }
        } else if (sections.length > 2) {
            section = sections[2];
        }
        // The sign is dropped only when a separate negative section exists; with a single section
        // the value keeps its sign.
        if (d < 0.0d && sections.length > 1) {
            d = Math.abs(d);
        }
        // each trailing comma scales the value down by a thousand
        FormatToken match = commaPattern.match(section);
        if (!Messages.isEmpty(match.getValue())) {
            d /= Math.pow(1000.0d, Messages.split(match.getValue(), ',').length - 1);
        }
        // The comma runs are collapsed to a single 0 so the formatter sees no scaling commas. If
        // nothing is left, the result is an empty string.
        String pattern = commaPattern.replace(section, "0");
        if (Messages.isEmpty(pattern)) {
            return "";
        }
        return NumberFormatter.format(d, pattern, culture);
    }

    /**
     * The version's high 16 bits are compared with 12; a spec that is not a document counts as
     * legacy.
     */
    public static boolean isLegacyVersion(SpecBase spec) {
        SpecDocument document = (SpecDocument) spec;
        if (!(document == null)) {
            return document.header.getVersion() >> 16 <= 12;
        }
        return true;
    }

    public static float getBoundsWidth(Layoutable layoutable, LayoutContext layoutCtx) {
        TextMeasurer measurer = getLayoutInfo(layoutable, layoutCtx);
        return measurer.width;
    }

    public static float getTextWidth(String s, Layoutable layoutable, LayoutContext layoutCtx) {
        // Adds 91440 on each side of the measured text. For example, a width of 100000 becomes
        // 282880.
        return getLayoutInfo(layoutable, layoutCtx).measureText(s) + 91440.0f + 91440.0f;
    }

    /**
     * "m/d/yyyy" is swapped for the application's short date pattern, m becomes M, and AM/PM
     * becomes tt. Long date and long time patterns collapse to the standard "D" and "T"
     * specifiers.
     */
    public static String formatDateValue(DateValue date, String s) {
        Culture culture = DateFormats.getCulture(s);
        if (Messages.areEqual(s, "m/d/yyyy")) {
            s = AppSettings.getInstance().getDateFormat().shortDatePattern;
        }
        String pattern = DateFormats.convert(DateFormats.convert(s.replace('m', 'M'), true), false).replace("AM/PM", "tt");
        if (DateFormats.longDatePattern.isMatch(pattern)) {
            pattern = "D";
        } else if (DateFormats.longTimePattern.isMatch(pattern)) {
            pattern = "T";
        } else {
            // Removes era markers. Without an AM/PM designator, h becomes H so that hours use the
            // 24-hour clock.
            String trimmed = pattern.replace("g", "");
            if (!trimmed.contains("tt")) {
                trimmed = trimmed.replace('h', 'H');
            }
            pattern = DateFormats.stripFormat(trimmed);
        }
        return date.format(pattern, culture);
    }

    /**
     * For each column, sums the absolute numeric values over all rows, counting missing values as
     * 0. For example, 3, -2 and a missing value sum to 5. A zero sum becomes 1, so dividing by any
     * entry never divides by zero.
     */
    public static double[] sumAbsoluteValues(Range range) {
        int s = range.getColumnCount();
        double[] ds = new double[s];
        Iterator<DataRow> it = range.getRows().iterator();
        while (it.hasNext()) {
            DataRow row = it.next();
            for (int i = 0; i < s; i++) {
                TextValue value = row.getData().getValues().get(i);
                double abs = Math.abs(!TextValue.isMissing(value) ? value.getNumber() : 0.0d);
                double d = ds[i];
                ds[i] = d + abs;
            }
        }
        for (int i2 = 0; i2 < s; i2++) {
            if (PartUtils.isZero(ds[i2])) {
                ds[i2] = 1.0d;
            }
        }
        return ds;
    }

    // replaces _xHHHH_ escapes with the character they encode
    public static String decodeEscapes(String s) {
        if (!escapePattern.isMatch(s)) {
            return s;
        }
        Iterator<FormatToken> it = escapePattern.matches(s).iterator();
        while (it.hasNext()) {
            FormatToken match = it.next();
            // Stripping the outer underscores leaves x plus four characters, and the leading 0
            // makes a hex literal for Integer.decode. For example, _x0041_ becomes 0x0041, which
            // is 65, or "A". Every occurrence of that match is replaced.
            String replacement = Character.toString(Integer.decode("0" + match.getValue().substring(1, match.getValue().length() - 1)));
            s = RegexPattern.replaceText(s, match.getValue(), replacement);
        }
        return s;
    }

    public static float getMaxWordWidth(String s, Layoutable layoutable, LayoutContext layoutCtx) {
        // Width of the widest whitespace-separated word, including the padding from getTextWidth.
        return getMaxWidth(s, layoutable, layoutCtx, whitespacePattern);
    }

    public static float getBoundsHeight(Layoutable layoutable, LayoutContext layoutCtx) {
        TextMeasurer measurer = getLayoutInfo(layoutable, layoutCtx);
        return measurer.getHeight();
    }

    /**
     * Points are packed longs with x in the low 32 bits as a float. When the x values differ, the
     * slope (end.y - start.y) / (end.x - start.x), times the distance from start.x to f, goes to
     * Interpolator.shift. When the x values match, the result is f paired with end's y.
     */
    public static long interpolateValue(long start, long end, float f) {
        return !PartUtils.approxEquals(Float.intBitsToFloat((int) start), Float.intBitsToFloat((int) end)) ? Interpolator.shift(start, (f - Float.intBitsToFloat((int) start)) * ((PointMath.getY(end) - PointMath.getY(start)) / (Float.intBitsToFloat((int) end) - Float.intBitsToFloat((int) start))), f) : PointMath.pack(f, PointMath.getY(start) + (PointMath.getY(end) - PointMath.getY(start)));
    }

    public static float getOffsetX(Layoutable layoutable, LayoutContext layoutCtx) {
        return getLayoutInfo(layoutable, layoutCtx).getLeft();
    }

    public static float getOffsetY(Layoutable layoutable, LayoutContext layoutCtx) {
        return getLayoutInfo(layoutable, layoutCtx).getTop();
    }

    /**
     * Mode 2 moves to the first of the month: day 17 is shifted by -16 days. Mode 3 gives January
     * 1 of the same year. Any other mode returns the date unchanged.
     */
    public static DateValue roundToPeriod(DateValue date, int i) {
        return i != 2 ? i != 3 ? date : new DateValue(date.getYear(), 1, 1) : date.addDays(-date.getDay() + 1);
    }

    public static float getMaxWidth(String s, Layoutable layoutable, LayoutContext layoutCtx, RegexPattern pattern) {
        // An empty string has width 0. Otherwise the widest piece, padded, is returned.
        if (Messages.isEmpty(s)) {
            return 0.0f;
        }
        String[] parts = pattern.split(s);
        float f = 0.0f;
        for (String str : parts) {
            f = Math.max(f, getTextWidth(str, layoutable, layoutCtx));
        }
        return f;
    }

    public static boolean isVerticalAngle(double d) {
        // After normalising, the angle counts as vertical only if it is within tolerance of 90 or
        // 270.
        double angle = PartUtils.normalizeAngle(d);
        return PartUtils.approxEquals(angle, 90.0d) || PartUtils.approxEquals(angle, 270.0d);
    }

    public static float getStringWidth(String s, Layoutable layoutable, LayoutContext layoutCtx) {
        TextMeasurer measurer = getLayoutInfo(layoutable, layoutCtx);
        return measurer.measureText(s);
    }

    /**
     * Segments must be in row order, so that skipping blanks lines each one up with its first
     * point.
     */
    public static void drawAllSegments(ArrayList<long[]> list, LayoutContext layoutCtx, DataRow row, boolean highlight, boolean drawPoints, boolean drawTrace) {
        int i = 0;
        Iterator<long[]> it = list.iterator();
        while (it.hasNext()) {
            long[] segment = it.next();
            long[] values = segment;
            // the blank points before a run are skipped, so i is its start in the whole row
            while (PointValue.isBlank(row.getPoint(i))) {
                i++;
            }
            drawSegments(segment, i, layoutCtx, row, highlight, drawPoints, drawTrace);
            // Moves i past the run, so the next blank skip starts just after it. For example, with
            // points [blank, a, b, blank, c] the runs start at 1 and 4.
            i += values.length;
        }
    }

    public static boolean isWithinLimit(ValueNode node, double d) {
        // True for an active node when d is negative or near zero.
        return node.isActive() && (d < 0.0 || PartUtils.isZero(d));
    }

    /**
     * Gives 1 when f already covers f2. Otherwise the count is f2 / f + 1, truncated. For example,
     * f = 30 and f2 = 100 give 4.
     */
    public static int countSteps(float f, float f2) {
        if (PartUtils.isGreaterOrEqual(f, f2)) {
            return 1;
        }
        return (int) ((f2 / f) + 1.0f);
    }

    public static String ellipsize(String s, int i) {
        // Keeps the first i characters and adds "...". i must not exceed the string's length.
        return Messages.format("{0}...", s.substring(0, i + 0));
    }

    public static int computeRepeatCount(float f, Layoutable layoutable, LayoutContext layoutCtx) {
        // Number of steps of size f needed to cover the measured extent.
        return countSteps(f, getLayoutInfo(layoutable, layoutCtx).getExtent());
    }

    public static PartBorder evaluateFromRecord(FormulaNode node, EvalContext ctx, int i) {
        return evaluateNode(node.getRecord(), ctx, i, false);
    }

    public static CellValue evaluateFormulaFrom(FormulaNode node, EvalContext ctx, int i, LayoutItem element) {
        return evaluatePartition(node.getDrawable(), ctx, i, element);
    }

    public static String truncateText(TextValue text, int i) {
        // Null text, type 0 or empty text give "". Otherwise escapes are decoded first.
        if (text != null && text.type != 0 && !Messages.isEmpty(text.getText())) {
            String value = text.getText();
            if (!Messages.isEmpty(value)) {
                value = decodeEscapes(value);
                // When i is non-zero and not equal to the length, and the longest word is at least
                // i long, the text is cut to the smallest of i, the longest word and the first
                // word, then given "...". For example, "Hello world" with i = 4 gives "Hell...".
                if (!PartUtils.approxEquals((float) i, 0.0F) && !PartUtils.approxEquals(value.length(), (float) i)) {
                    String[] words = whitespacePattern.split(value);
                    int i2 = 0;
                    for (String str : words) {
                        i2 = Math.max(i2, str.length());
                    }
                    int min = Math.min(Math.min(i, i2), words[0].length());
                    if (i2 >= i) {
                        value = ellipsize(value, min);
                    }
                }
            }
            return value;
        }
        return "";
    }

    public static DateValue toDateValue(double d) {
        // serial numbers below 61 are shifted before conversion
        if (d < 61.0) {
            // Values below 1 gain 2 and values from 1 up to 61 gain 1. For example, 0.5 becomes
            // 2.5 and 30 becomes 31.
            d += d < 1.0 ? 2.0 : 1.0;
        }
        DateValue result = DateValue.MIN_VALUE;
        // Serials at or beyond either end of the range clamp to MIN_VALUE or MAX_VALUE.
        if (!PartUtils.isLessOrEqual(d, result.toSerial())) {
            result = DateValue.MAX_VALUE;
            if (!PartUtils.isGreaterOrEqual(d, result.toSerial())) {
                double e = DecimalMath.truncate(d);
                double d2 = d - e;
                result = DateValue.fromSerial(e);
                if (!PartUtils.isZero(d2)) {
                    // The fraction of a day becomes whole seconds. For example, 0.5 gives 43200.
                    result = result.add(DecimalMath.truncate(d2 / ONE_SECOND_IN_DAYS), 1000);
                }
            }
        }
        return result;
    }

    public static float getRenderedSize(LayoutSpec spec, LayoutContext layoutCtx) {
        // Returns the measured height. Any failure is rethrown as an unchecked RuntimeException.
        try {
            return ((ShapeRenderer) ((Context) layoutCtx.context).renderer).measure(spec).getHeight();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static float computeSpacing(Range range, float f, int i) {
        // A disabled range has no spacing.
        if (!range.isEnabled()) {
            return 0.0f;
        }
        int intValue = ((Integer) range.getProperties().get(12)).intValue();
        int type = range.getType();
        // The divisor count is the row count for type 11 with property 12 equal to 0. It is 2 for
        // type 11 with property 12 equal to 3, for type 3, and for a non-horizontal type 1.
        // Otherwise it is 1.
        int i2 = 1;
        if (type == 11 && intValue == 0) {
            i2 = range.getRows().getCount();
        } else if ((range.getType() == 11 && intValue == 3) | (range.getType() == 3) | (range.getType() == 1 && !range.isHorizontal())) {
            i2 = 2;
        }
        int intValue2 = ((Integer) range.getProperties().get(11)).intValue();
        float intValue3 = ((Integer) range.getProperties().get(10)).intValue() / 100.0f;
        // (p10/100 + 1) * (i/100) * f / (p11/100 + count). For example, p11 = 150, p10 = 0, count
        // 1, f = 1000 and i = 50 give 0.5 * 1000 / 2.5 = 200.
        return (intValue3 + 1.0f) * ((((float) i) / 100.0f) * (f / (((float) intValue2) / 100.0f + i2)));
    }

    // The line height of text in EMUs: its font size (or the page's) in hundredths of a point, 127 EMUs each.
    public static float textHeight(TextProperties text, PageInfo page) {
        return (text.fontSize > 0 ? text.fontSize : page.defaultFontSize) * 127f;
    }

    // Gives item the fill and, unless mode is 0, the border as the strategy draws it (its settings when border is null).
    public static void applyBorder(LayoutItem item, PartBorder border, CellValue fill, BorderStrategy strategy, int mode) {
        item.fill = fill;
        if (mode != 0) {
            strategy.apply(item, border != null ? border : strategy.settings);
        }
    }

    // the font a form control's text is drawn in
    public static ControlFont getFont(FormControl control, LayoutContext layoutCtx) {
        return control.font;
    }
}
