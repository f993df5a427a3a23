/*
 * Renders one chart group in one of three modes chosen by kind: 0 draws line series, 1 draws radar
 * series and 2 draws area series, and source is cast to the matching group type wherever it is
 * read. render is the entry point. It walks the group's rows, turns each row into packed points
 * through the RenderContext, adds the drawn parts to the LayoutContext's current group and
 * registers each series outline with addPath. Area mode either stacks series on each other
 * (smoothValues, which feeds renderWithCurve the previous top edge) or draws each series against
 * the baseline (renderSeries), and both paths end in buildPathData polygons or createSplinePath
 * curves. createSegment builds one ShapeRender per index for the same three modes.
 */
package chart.xml;

import app.util.LayoutItem;
import app.util.PartList;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Draws one chart group as line, radar or area series. The points are packed longs: the low 32
 * bits hold x as float bits, and geometry.PointMath.getY reads y.
 */
public final class ChartSeriesPainter extends ChartNode {
    /**
     * Chart mode: 0 is line, 1 is radar and 2 is area. It is fixed at construction because the
     * runtime type of source depends on it.
     */
    public final int kind;
    /**
     * The chart data recast to LineChartGroup, RadarChartGroup or AreaChartGroup. The methods
     * below cast it back, so a method written for one mode throws ClassCastException if it runs in
     * another mode.
     */
    public Object source;

    /**
     * The casts check the runtime type of chartData here, so a kind that does not match the data
     * fails at construction.
     */
    public ChartSeriesPainter(Range chartData, int kind) {
        super(chartData);
        this.kind = kind;
        if (kind != 1) {
            this.source = (kind != 2 ? (LineChartGroup) chartData : (AreaChartGroup) chartData);
        } else {
            this.source = (RadarChartGroup) chartData;
        }
    }

    /**
     * Builds one closed outline, renders it with the series' first format and style, and returns
     * it in a new PartList. With lowerPoints, the outline runs forward along points and then
     * backward along lowerPoints, giving a band between two lines. Without lowerPoints, both ends
     * drop to the baseline's y.
     */
    public static PartList buildPathData(long[] points, long[] lowerPoints, RenderContext renderContext,
                                                  LayoutContext layoutContext, DataRow dataSeries) {
        long[] outline;
        if (lowerPoints != null) {
            outline = new long[points.length + lowerPoints.length];
            System.arraycopy(points, 0, outline, 0, points.length);
            int position = points.length;
            // Walking lowerPoints in reverse joins the last upper point to the last lower point,
            // so the path closes back at the first point.
            for (int i = lowerPoints.length - 1; i >= 0; i--) {
                outline[position] = lowerPoints[i];
                position++;
            }
        } else {
            // Close the area against the baseline on both ends
            long[] closed = new long[points.length + 2];
            System.arraycopy(points, 0, closed, 1, points.length);
            long baseline = renderContext.getBaseline();
            // Example: points (1,5),(2,3) with baseline y 10 give (1,10),(1,5),(2,3),(2,10).
            // points must hold at least one entry because points[0] is read.
            closed[0] = geometry.PointMath.pack(Float.intBitsToFloat((int) points[0]), geometry.PointMath.getY(baseline));
            closed[closed.length - 1] = geometry.PointMath.pack(Float.intBitsToFloat((int) points[points.length - 1]),
                    geometry.PointMath.getY(baseline));
            outline = closed;
        }
        PartList shapeGroup = new PartList();
        CellFormatHelper.computeAndRender(LayoutItem.fromPoints(outline, false, true), shapeGroup, dataSeries.getFormat(0),
                layoutContext.options.get(), dataSeries.style);
        return shapeGroup;
    }

    /**
     * Collects the non-missing points of the area group's first row, in row order. These give the
     * x positions that smoothValues uses for every stacked series. The group needs at least one
     * row, and a row with no points gives an empty array.
     */
    public DataPoint[] getSeriesValues() {
        DataRow firstSeries = ((AreaChartGroup) source).getRows().get(0);
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < firstSeries.getPointCount(); i++) {
            DataPoint point = firstSeries.getPoints().get(i);
            if (!DataPoint.isMissing(point)) {
                arrayList.add(point);
                arrayList.size();
            }
        }
        return (DataPoint[]) arrayList.toArray(new DataPoint[0]);
    }

    /**
     * Line mode builds a text shape flagged by hasMarkers, and area mode builds a rectangle
     * anchor. Radar mode builds a rectangle anchor for the standard style and a text shape flagged
     * by isStacked otherwise.
     */
    @Override
    public ShapeRender createSegment(int index, CellSpec chartStyle, RenderOptions renderOptions,
                                 LayoutContext layoutContext) {
        ShapeRender segment;
        int chartKind = kind;
        if (chartKind == 0) {
            return DocumentUtils.buildTextShape(true, ((LineChartGroup) source).hasMarkers(), index, chartStyle,
                    renderOptions.bounds, renderOptions.getOffset(), layoutContext);
        }
        if (chartKind != 1) {
            return DocumentUtils.buildRectAnchor(index, chartStyle, renderOptions.bounds, renderOptions.getOffset(),
                    layoutContext);
        }
        if (isStandard()) {
            segment = DocumentUtils
                    .buildRectAnchor(index, chartStyle, renderOptions.bounds, renderOptions.getOffset(), layoutContext);
        } else {
            segment = DocumentUtils
                    .buildTextShape(true, isStacked(), index, chartStyle, renderOptions.bounds,
                            renderOptions.getOffset(), layoutContext);
        }
        return segment;
    }

    /**
     * Line mode skips series whose value table is empty or disabled, and draws the rest split at
     * their segment breaks. Area mode draws every series inside one group pushed on groupStack and
     * closed by endGroup; its helpers either add to that current group or insert at its index 0.
     * Radar mode closes each polygon by repeating the first point.
     */
    @Override
    public final void render(RenderContext renderContext, LayoutContext layoutContext) {
        int chartKind = kind;
        if (chartKind == 0) {
            Iterator<DataRow> it = ((LineChartGroup) source).getRows().iterator();
            while (it.hasNext()) {
                DataRow series = it.next();
                if (!series.getValueTable().isEmpty() && series.getValueTable().getOptions().isEnabled()) {
                    getLayout().prepare(renderContext, layoutContext);
                    long[] points = renderContext.getPoints(series);
                    CellFormatHelper.drawAllSegments(
                            CellFormatHelper.splitSegments(points, renderContext.getSegmentBreaks(series)),
                            layoutContext, series, false, ((LineChartGroup) source).hasMarkers(),
                            ((LineChartGroup) source).hasLines());
                    addPath(SeriesPathFactory.createPath(this.plotArea, series, points));
                }
            }
            // The group-wide PlotArea pass runs once, after all rows.
            PlotArea.renderAll((LineChartGroup) source, renderContext, layoutContext);
        } else if (chartKind != 1) {
            PartList part = layoutContext.createGroup(5);
            layoutContext.groupStack.push(part);
            // Property 12 selects the path: values 1 and 2 stack series through smoothValues, and
            // any other value draws each series on its own against the baseline.
            int grouping = ((Integer) ((AreaChartGroup) source).getProperties().get(12)).intValue();
            if (grouping == 1 || grouping == 2) {
                smoothValues(renderContext, layoutContext);
            } else {
                renderSeries(renderContext, layoutContext);
            }
            layoutContext.endGroup();
            // Drop lines are drawn outside the group that was just closed, and only when property
            // 5 is true.
            if (((Boolean) ((AreaChartGroup) source).getProperties().get(5)).booleanValue()) {
                renderDropLines(renderContext, layoutContext);
            }
            getLayout().prepare(renderContext, layoutContext);
            PlotArea.renderAll((AreaChartGroup) source, renderContext, layoutContext);
        } else {
            for (DataRow series : ((RadarChartGroup) source).getRows()) {
                long[] points = renderContext.getPoints(series);
                // The copy is one entry longer and its last entry repeats the first, which closes
                // the polygon. For example, 5 points become 6, with entry 5 equal to entry 0.
                long[] closedPoints = new long[points.length + 1];
                System.arraycopy(points, 0, closedPoints, 0, points.length);
                closedPoints[closedPoints.length - 1] = closedPoints[0];
                if (isStandard()) {
                    PartList part = layoutContext.createGroup(2);
                    layoutContext.groupStack.push(part);
                    Tracer.trace(closedPoints, true, layoutContext, series, true, series.options);
                    layoutContext.endGroup();
                } else {
                    drawOutline(renderContext, layoutContext, series, points.length, closedPoints);
                }
                PlotArea plotArea = this.plotArea;
                long baseline = renderContext.getBaseline();
                // One baseline entry per closed point, so createSeriesPath receives arrays of
                // matching length.
                long[] baselines = new long[closedPoints.length];
                for (int i = 0; i < baselines.length; i++) {
                    baselines[i] = baseline;
                }
                addPath(SeriesPathFactory.createSeriesPath(plotArea, series, closedPoints, baselines, null, null, null));
            }
        }
    }

    /**
     * Stacks area series. previous holds the top edge drawn so far at each x from getSeriesValues.
     * Each qualifying series (value type 2 with a non-zero option count) is drawn between previous
     * and its own values. Example: at one x with crossing value 0, a first series of value 3 fills
     * from 0 to 3, and a second series of value 2 then fills between (x,3) and (x,2).
     */
    public void smoothValues(RenderContext renderContext, LayoutContext layoutContext) {
        double crossValue = ((AreaChartGroup) this.source).getValueAxis().getCrossesAt();
        DataPoint[] seriesValues = getSeriesValues();
        long[] previous = new long[seriesValues.length];
        for (DataRow series : ((AreaChartGroup) this.source).getRows()) {
            if (series.getValueTable().getValueType() == 2 && series.getValueTable().getOptions().getCount() != 0) {
                long[] current = new long[seriesValues.length];
                long[] labelPoints = new long[seriesValues.length];
                DataPoint[] matches = new DataPoint[seriesValues.length];
                for (int i = 0; i < seriesValues.length; i++) {
                    DataPoint point = seriesValues[i];
                    // The first stacked series starts from the axis crossing value
                    if (geometry.PointMath.isZero(previous[i])) {
                        previous[i] = renderContext.toPoint(point.toDouble(), crossValue);
                    }
                    // The lookup uses the x point's index, so series line up by that index rather
                    // than by array position. A missing value puts the top at the crossing value.
                    DataPoint match = series.getValueTable().get(point.index);
                    matches[i] = match;
                    double position = point.toDouble();
                    double value = DataPoint.isMissing(match) ? crossValue : match.toDouble();
                    current[i] = renderContext.toPoint(position, value);
                    labelPoints[i] = calc.PointMath.copy(previous[i], geometry.PointMath.getY(current[i]), 2.0f,
                            Float.intBitsToFloat((int) previous[i]));
                }
                renderWithCurve(renderContext, layoutContext, current, previous, series, labelPoints, seriesValues,
                        matches);
                // This series' top becomes the lower edge for the next qualifying series.
                System.arraycopy(current, 0, previous, 0, current.length);
            }
        }
    }

    /**
     * Draws a smooth band between two point lists. SplineBuilder turns each list into control
     * points and tangents. For each gap i between points i and i+1, the loop adds the lower curve,
     * the upper curve, one end quad and one side quad. Both control-point arrays are indexed up to
     * points.length - 1, so lowerPoints needs at least as many entries as points.
     */
    public PartList createSplinePath(RenderContext renderContext, long[] points, long[] lowerPoints, int index,
                                              LayoutContext layoutContext, DataRow dataSeries) {
        SplineBuilder splineBuilder =
                new SplineBuilder(renderContext, dataSeries, layoutContext, index, getSmoothingLevel());
        long[] segmentControlPoints = splineBuilder.getControlPoints(points);
        long[] normalizeControlPoints = splineBuilder.getTangents(segmentControlPoints);
        long[] segmentControlPoints2 = splineBuilder.getControlPoints(lowerPoints);
        long[] normalizeControlPoints2 = splineBuilder.getTangents(segmentControlPoints2);
        float[] markerOutlineScale = SplineBuilder.getWeights(segmentControlPoints);
        float[] markerOutlineScale2 = SplineBuilder.getWeights(segmentControlPoints2);
        PartList shapeGroup = new PartList();
        for (int i = 0; i < points.length - 1; i++) {
            app.util.CurveSegment curveSegment =
                    new app.util.CurveSegment(normalizeControlPoints[i], segmentControlPoints[i],
                            segmentControlPoints[i + 1], normalizeControlPoints[i + 1]);
            app.util.CurveSegment lowerSegment =
                    new app.util.CurveSegment(normalizeControlPoints2[i], segmentControlPoints2[i],
                            segmentControlPoints2[i + 1], normalizeControlPoints2[i + 1]);
            long[] frontQuad = {curveSegment.control1, curveSegment.start, lowerSegment.start, lowerSegment.control1};
            long[] backQuad = {curveSegment.control2, curveSegment.end, lowerSegment.end, lowerSegment.control2};
            long[] sideQuad = {curveSegment.control2, curveSegment.control1, lowerSegment.control1, lowerSegment.control2};
            shapeGroup.add(splineBuilder.buildFigure(lowerSegment.toArray(), true, dataSeries.style,
                    markerOutlineScale2[i]));
            shapeGroup.add(splineBuilder.buildFigure(curveSegment.toArray(), true, dataSeries.style,
                    markerOutlineScale[i]));
            // The x of the lower start point and of its first control point decides which end quad
            // is drawn. When the start lies left of control1, the front quad replaces the back
            // one.
            if (Float.intBitsToFloat((int) lowerSegment.start) < Float
                    .intBitsToFloat((int) lowerSegment.control1)) {
                backQuad = frontQuad;
            }
            // The two quads use the fixed weights 25 and 100, while the curves use the per-gap
            // weights from getWeights.
            shapeGroup.add(splineBuilder.buildFigure(backQuad, false, dataSeries.style, 25.0f));
            shapeGroup.add(splineBuilder.buildFigure(sideQuad, false, dataSeries.style, 100.0f));
        }
        // Property 5 is the same flag that enables drop lines in render.
        if (((Boolean) ((AreaChartGroup) source).getProperties().get(5)).booleanValue()) {
            applyGapAdjustment(segmentControlPoints, splineBuilder.mapBaseline(renderContext.getBaseline()),
                    layoutContext, shapeGroup);
        }
        long[] scaledValues = toScaledValues(renderContext, segmentControlPoints);
        addPath(SeriesPathFactory
                .createSeriesPath(this.plotArea, dataSeries, scaledValues, null, segmentControlPoints, null,
                        null));
        return shapeGroup;
    }

    /**
     * Draws each break-delimited piece of the series as its own polygon closed to the baseline. It
     * then registers one outline for the whole, unsplit series.
     */
    public void renderUnaligned(RenderContext renderContext, DataRow dataSeries, long[] points,
                                int[] breaks, LayoutContext layoutContext) {
        for (long[] segmentPoints : CellFormatHelper.splitSegments(points, breaks)) {
            layoutContext.getCurrentGroup()
                    .add(buildPathData(segmentPoints, null, renderContext, layoutContext, dataSeries));
        }
        long[] scaledValues = toScaledValues(renderContext, points);
        addPath(SeriesPathFactory.createSeriesPath(this.plotArea, dataSeries, scaledValues, null, points, null, null));
    }

    /**
     * A smoothed group draws a spline band. The band goes on top when the series' first point has
     * a smaller y than the previous edge's first point; otherwise it goes to index 0, beneath
     * everything drawn so far. An unsmoothed group draws a straight polygon band and registers an
     * outline with the label points and matches. The spline path registers its own outline inside
     * createSplinePath.
     */
    public void renderWithCurve(RenderContext renderContext, LayoutContext layoutContext, long[] points,
                                long[] previousPoints, DataRow dataSeries, long[] labelPoints,
                                DataPoint[] seriesValues, DataPoint[] matches) {
        if (((AreaChartGroup) source).isSmoothed()) {
            PartList splinePath =
                    createSplinePath(renderContext, points, previousPoints, 0, layoutContext, dataSeries);
            if (geometry.PointMath.getY(points[0]) < geometry.PointMath.getY(previousPoints[0])) {
                layoutContext.getCurrentGroup().add(splinePath);
            } else {
                layoutContext.getCurrentGroup().insert(0, splinePath);
            }
        } else {
            layoutContext.getCurrentGroup()
                    .add(buildPathData(points, previousPoints, renderContext, layoutContext, dataSeries));
            addPath(SeriesPathFactory
                    .createSeriesPath(this.plotArea, dataSeries, labelPoints, null, points, seriesValues, matches));
        }
    }

    /**
     * Returns a new array of the same length. Each entry is built by calc.PointMath.copy from the
     * input point and the baseline's y, and the input array is not written.
     */
    public static long[] toScaledValues(RenderContext renderContext, long[] values) {
        long baseline = renderContext.getBaseline();
        long[] scaled = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            scaled[i] = calc.PointMath
                    .copy(values[i], geometry.PointMath.getY(baseline), 2.0f, Float.intBitsToFloat((int) values[i]));
        }
        return scaled;
    }

    /**
     * Radar style 1. It works only in radar mode because of the cast.
     */
    public boolean isStacked() {
        return ((RadarChartGroup) this.source).getStyle() == 1;
    }

    /**
     * Radar style 0. For this style, createSegment builds a rectangle anchor and render traces
     * each series in its own group.
     */
    public boolean isStandard() {
        return ((RadarChartGroup) this.source).getStyle() == 0;
    }

    /**
     * Property 10 of the area group, passed to SplineBuilder.
     */
    public int getSmoothingLevel() {
        return ((Integer) ((AreaChartGroup) this.source).getProperties().get(10)).intValue();
    }

    /**
     * Draws series in the order given by getSeriesIndex, so position i can map to a different row.
     * The position i, not the row index, is passed to renderSmoothedPath.
     */
    public void renderSeries(RenderContext renderContext, LayoutContext layoutContext) {
        for (int i = 0; i < ((AreaChartGroup) this.source).getRows().size(); i++) {
            int seriesIndex = ((AreaChartGroup) this.source).getSeriesIndex(i);
            DataRow dataSeries = ((AreaChartGroup) this.source).getRows().get(seriesIndex);
            long[] points = renderContext.getPoints(dataSeries);
            if (((AreaChartGroup) this.source).isSmoothed()) {
                renderSmoothedPath(renderContext, dataSeries, points, layoutContext, i);
            } else {
                renderUnaligned(renderContext, dataSeries, points, renderContext.getSegmentBreaks(dataSeries),
                        layoutContext);
            }
        }
    }

    /**
     * Splits one series at the baseline into two lists for createSplinePath. upper keeps a point's
     * y when it is at most the baseline's y and clamps it to the baseline otherwise, and lower
     * does the reverse. The capacity 2n - 1 allows n points plus one crossing per gap; for
     * example, 4 points need at most 7 entries.
     */
    public void renderSmoothedPath(RenderContext renderContext, DataRow dataSeries, long[] points,
                                   LayoutContext layoutContext, int index) {
        long baseline = renderContext.getBaseline();
        int length = points.length;
        int capacity = length == 0 ? 0 : (length * 2) - 1;
        app.util.LongList upper = new app.util.LongList(capacity);
        app.util.LongList lower = new app.util.LongList(capacity);
        for (int i = 0; i < points.length; i++) {
            long point = points[i];
            long upperPoint = geometry.PointMath.getY(point) > geometry.PointMath.getY(baseline)
                    ? geometry.PointMath.pack(Float.intBitsToFloat((int) point), geometry.PointMath.getY(baseline))
                    : point;
            long lowerPoint = geometry.PointMath.getY(point) < geometry.PointMath.getY(baseline)
                    ? geometry.PointMath.pack(Float.intBitsToFloat((int) point), geometry.PointMath.getY(baseline))
                    : point;
            upper.add(upperPoint);
            lower.add(lowerPoint);
            if (i < points.length - 1) {
                long next = points[i + 1];
                // Insert the point where the line crosses the baseline
                if ((geometry.PointMath.getY(point) > geometry.PointMath.getY(baseline) && geometry.PointMath.getY(next) < geometry.PointMath.getY(baseline))
                        || (geometry.PointMath.getY(point) < geometry.PointMath.getY(baseline)
                        && geometry.PointMath.getY(next) > geometry.PointMath.getY(baseline))) {
                    // Linear interpolation for x at the baseline's y. Example: from (0,10) to
                    // (10,-10) with baseline y 0, the numerator is -100 and the divisor is -20,
                    // giving x 5. The strict comparisons above keep the divisor non-zero.
                    long crossing = geometry.PointMath.pack((((Float.intBitsToFloat((int) point) * geometry.PointMath.getY(next)) - (
                            Float.intBitsToFloat((int) next) * geometry.PointMath.getY(point))) - (geometry.PointMath.getY(baseline) * (
                            Float.intBitsToFloat((int) point) - Float.intBitsToFloat((int) next)))) / (-(
                            geometry.PointMath.getY(point) - geometry.PointMath.getY(next))), geometry.PointMath.getY(baseline));
                    upper.add(crossing);
                    lower.add(crossing);
                }
            }
        }
        // Inserting at index 0 places each smoothed series beneath the parts already in the
        // current group.
        layoutContext.getCurrentGroup().insert(0, createSplinePath(renderContext, upper.toArray(),
                lower.toArray(), index, layoutContext, dataSeries));
    }

    /**
     * Draws a radar series split at its segment breaks. When there are fewer than two break
     * entries, nothing is drawn.
     */
    public void drawOutline(RenderContext renderContext, LayoutContext layoutContext,
                            DataRow dataSeries, int count, long[] closedPoints) {
        int[] breaks = renderContext.getSegmentBreaks(dataSeries);
        if (breaks.length > 1) {
            // Extend the last segment to the closing point when it ends the outline
            if (((breaks[breaks.length - 2] + breaks[breaks.length - 1]) != count || breaks[0] != 0) ? false : true) {
                count = 1;
            } else {
                count = 0;
            }
            // This writes into the array that getSegmentBreaks returned.
            breaks[breaks.length - 1] = breaks[breaks.length - 1] + count;
            CellFormatHelper.drawAllSegments(CellFormatHelper.splitSegments(closedPoints, breaks), layoutContext, dataSeries,
                    isStandard(), isStacked(), true);
        }
    }
}
