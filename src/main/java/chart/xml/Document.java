/*
 * Holds a chart model: its sections (plot groups), a map of chart items keyed by id, and optional
 * layout, header, settings, numbering and templates. Sections and items get this document as owner
 * when added, and each item can point back to a section. computeLayoutBox sizes a plot box from a
 * section's shape and the context's 3D view angles. deepCopy rebuilds sections and items so each
 * points to the copy, and getVisibleSections caches the non-hidden sections on first use.
 */
package chart.xml;

import java.util.ArrayList;

public final class Document extends common.ModelObject implements Cloneable {
    public Layout layout;
    public Header header;
    public Settings settings;
    public Numbering numbering;

    public app.util.ItemList<Template> templates;

    public app.util.IntMap<ChartItem> nodes = new app.util.IntMap<ChartItem>(0);
    public ArrayList<PlotGroup> sections = new ArrayList<PlotGroup>();
    public ArrayList<PlotGroup> visibleSections;
    /**
     * Supplies the 3D view angles and depth used by computeLayoutBox, and receives report calls.
     */
    public Section context;

    public Document(Section section) {
        super(4);
        context = section;
    }

    public final void addNode(ChartItem node) {
        node.owner = this;
        nodes.put(node.getKey(), node, false);
    }

    public final void addSection(PlotGroup section) {
        section.owner = this;
        lists.ListUtils.append(sections, section);
    }

    /**
     * Returns the item stored under id if its type matches, otherwise the first item of nodeType
     * in map iteration order; when no item has that type, the id lookup result comes back
     * unchanged, which may be null or an item of another type.
     */
    public final ChartItem findNode(int nodeType, int id) {
        ChartItem retNode = nodes.get(id);

        if (retNode == null || retNode.getType() != nodeType) {
            for (ChartItem node : (Iterable<ChartItem>) nodes.values()) {
                if (node.getType() == nodeType) {
                    retNode = node;
                    break;
                }
            }
        }

        return retNode;
    }

    public final app.util.Rectangle computeLayoutBox(PlotGroup section, app.util.Rectangle box, LayoutContext layoutSpec, boolean horizontal) {
        // Circular plots get a square of two thirds the shorter side at the same origin, e.g. a
        // 300 by 240 box gives 160 by 160.
        if (section.isCircular()) {
            float smallestSide = Math.min(box.width, box.height);
            float circlePlotBoxSize = 2f * smallestSide / 3f;
            return new app.util.Rectangle(box.x, box.y, circlePlotBoxSize, circlePlotBoxSize);
        } else if (section.is3D()) {
            //Scale data values to plot box width.
            float gridUnits = horizontal ? box.width : box.height;
            // One grid unit is the box extent per division plus padding on both sides, then
            // adjusted for the depth percentage.
            gridUnits /= section.getDivisions();
            gridUnits += 2 * layoutSpec.padding.amount;
            gridUnits = CellFormatHelper.computeSpacing(section, gridUnits, this.context.view.depthPercent);
            // The sine of each rotation angle projects the depth onto the plane, e.g. 30 degrees
            // halves it.
            float effectiveWidth = (float) Math.sin(this.context.view.rotationY * (Math.PI / 180)) * gridUnits;
            float effectiveHeight = gridUnits * (float) Math.sin(this.context.view.rotationX * (Math.PI / 180));

            int tickPosition = (Integer) section.getProperties().get(12);

            // The depth shift repeats per series, one fewer when clustered or horizontal, unless
            // overlapped or in the type 11 case with property 12 equal to 0.
            if (!section.isOverlapped() && !(section.getType() == 11 && tickPosition == 0)) {
                int offCount = section.getSeries().getCount() - ((section.isClustered() || section.isHorizontal()) ? 1 : 0);

                effectiveWidth *= offCount;
                effectiveHeight *= offCount;
            }

            // chart height is the chart plot height scaled by the 3D shift factor.
            float effFactor = box.height / (box.height + Math.abs(effectiveHeight));
            // effFactor shrinks the height so the box plus its depth shift fits, e.g. height 200
            // with shift 50 gives 0.8 and 160.
            float effectiveChartHeight = box.height * effFactor;

            float maxRot = 1f;
            int count = 0;

            // count ends as the highest series level, and stays 0 for a hidden section.
            if (!section.isHidden()) {
                for (DataRow series : section.getSeries()) {
                    if (count < series.getLevel())
                        count = series.getLevel();
                }
            }

            // With a single level the height is scaled by 1/(2*effFactor), e.g. 0.625 for 0.8,
            // leaving 100 of 160; otherwise a fixed factor is picked from the series count and
            // effFactor, and maxRot stays 1 when no branch applies.
            if (count == 1) {
                maxRot *= (1 / (2 * effFactor));
            } else {
                if (((BasePlotGroup) section).getAxis() != null && !section.isHorizontal()) {
                    if (section.getType() == 1) {
                        if (section.getSeries().getCount() != 1) {
                            maxRot = (effFactor < 0.83) ? 0.85f : 0.55f;
                        } else {
                            maxRot = (effFactor < 0.85) ? 0.67f : 0.45f;
                        }
                    } else if (this.context.view.rotationX != 0) {
                        if (section.getSeries().getCount() != 1) {
                            maxRot = (effFactor < 0.84) ? 0.86f : 0.55f;
                        } else {
                            maxRot = (effFactor < 0.85) ? 0.67f : 0.49f;
                        }
                    }
                }
            }
            effectiveChartHeight *= maxRot;

            //chart width is the chart plot width scaled by the X rotation factor.
            effFactor = box.width / (box.width + Math.abs(effectiveWidth));
            // Width uses the same ratio with the projected width shift and no further factor.
            float effectiveChartWidth = box.width * effFactor;
            app.util.Rectangle layoutBox = new app.util.Rectangle(box.x, box.y, effectiveChartWidth, effectiveChartHeight);
            return layoutBox;
        } else {
            return box;
        }
    }

    /**
     * Starts from a shallow clone, then replaces the parts that would otherwise be shared with
     * this document.
     */
    public final Document deepCopy() {
        Document doc = null;
        try {
            doc = (Document) this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }

        if (this.header != null) {
            doc.header = this.header.copy();
        }
        if (this.layout != null) {
            doc.layout = this.layout.copy();
        }
        if (this.numbering != null) {
            doc.numbering = this.numbering.copy();
        }
        if (this.sections != null) {
            ArrayList<PlotGroup> list = new ArrayList<PlotGroup>();
            for (final PlotGroup s : this.sections) {
                PlotGroup sectionShallowCopy = s.copy();
                sectionShallowCopy.owner = doc;
                list.add(sectionShallowCopy);
            }
            doc.sections = list;
        }
        // Cleared so the cache is rebuilt from the copied sections, not the originals.
        doc.visibleSections = null;
        if (this.settings != null) {
            doc.settings = this.settings.copy();
        }
        doc.templates = common.ModelObject.copyList(this.templates);

        // Items are re-added after sections are copied, because each copy's group is remapped by
        // its section's index in this.sections; a group not found there becomes null.
        doc.nodes = new app.util.IntMap<ChartItem>(0);
        for (ChartItem node : (Iterable<ChartItem>) this.nodes.values()) {
            ChartItem clone = node.copy();
            doc.addNode(clone);

            int index = this.sections.indexOf(node.group);
            clone.setGroup(index < 0 ? null : doc.sections.get(index));
        }

        doc.id = this.newId();
        return doc;
    }

    public final boolean isDefaultLayout() {
        return this.layout != null && this.layout.mode == 0;
    }

    @Override
    public final void report(int offset, String message) {
        this.context.report(offset, message);
    }

    public final Numbering getNumbering() {
        if (this.numbering == null) {
            this.numbering = new Numbering();
        }
        return this.numbering;
    }

    public final ChartItem getNode(int id) {
        return this.nodes.get(id);
    }

    /**
     * True if any shown section with data has a type other than 12; an empty section list gives
     * false.
     */
    public final boolean hasContent() {
        for (final PlotGroup s : this.sections) {
            if (!s.isHidden() && s.hasData()) {
                if (s.getType() != 12) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean hasFirstSectionFlag() {
        return (getFirstSection() != null &&
                getFirstSection().isHorizontal());
    }

    public final PlotGroup getFirstSection() {
        if (this.sections.size() > 0) {
            return this.sections.get(0);
        } else {
            return null;
        }
    }

    /**
     * Built once from the sections present at the first call; later addSection calls do not reset
     * it.
     */
    public final ArrayList<PlotGroup> getVisibleSections() {
        if (this.visibleSections == null) {
            visibleSections = new ArrayList<PlotGroup>();
            for (final PlotGroup s : this.sections) {
                if (!s.isHidden())
                    lists.ListUtils.append(visibleSections, s);
            }
        }
        return visibleSections;
    }
}
