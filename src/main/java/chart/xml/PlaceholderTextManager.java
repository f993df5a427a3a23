/*
 * Tracks placeholder nodes of type 33 in a document and creates missing ones on demand. Each
 * placeholder is indexed both by slot number in placeholdersByType and by name in
 * placeholdersByName. The constructor fills both indexes from an existing document.
 * findPlaceholder resolves a text run by cached name, then by an exact-name scan, then by a
 * name-prefix scan, and finally, if asked, through getDefaultPlaceholder, which builds a new
 * placeholder subtree. getDocument supplies the document lazily, creating one on the owner when
 * none exists.
 */
package chart.xml;

import app.util.ArrayMap;
import app.util.ArrayOps;
import app.util.ColorValue;
import app.util.Messages;
import app.util.NameTable;
import app.util.StyleKeys;
import java.util.HashMap;
import java.util.Objects;

public final class PlaceholderTextManager {
    /**
     * A name's position in this table selects how the constructor registers a found placeholder.
     */
    public static final NameTable PLACEHOLDER_KEYS =
        new NameTable("DefaultPlaceholder_22675703", "DefaultPlaceholder_22675704",
                      "DefaultPlaceholder_22675705", "DefaultPlaceholder_22675706");
    public TextStyle placeholderStyle;
    /**
     * Indexed by run slot numbers; the defaults use slots 4, 5, 6, 7, 9, 11 and 12, and a slot
     * outside 0 to 16 throws ArrayIndexOutOfBoundsException.
     */
    public Placeholder[] placeholdersByType = new Placeholder[17];
    public HashMap<String, Placeholder> placeholdersByName = new HashMap<>();
    public StyleCache cache = new StyleCache(19, (CacheEvents.Listener) null);
    public DocumentOwner owner;
    public RootNode document;

    /**
     * The holder is either a DocumentOwner, whose document may still be null, or a RootNode
     * itself.
     */
    public PlaceholderTextManager(DocumentHolder holder) {
        // With a DocumentOwner whose document is still null, hasNoDocument is true and the scan
        // below is skipped.
        if (holder instanceof DocumentOwner) {
            this.owner = (DocumentOwner) holder;
            this.document = this.owner.document;
        } else {
            this.document = (RootNode) holder;
            this.owner = null;
        }

        if (!this.hasNoDocument()) {
            RootNode doc = this.getDocument();
            Objects.requireNonNull(doc);
            NodeIterator iter = new NodeIterator<>(doc);

            // Only type-33 nodes with one of the four known names are registered. For the first
            // two names the earliest placeholder keeps each slot and name, while the third and
            // fourth overwrite, so a later duplicate replaces an earlier one.
            while (iter.hasNext()) {
                Placeholder ph = (Placeholder) iter.next();
                if (ph.type == 33) {
                    int keyIndex = PLACEHOLDER_KEYS.indexOf(ph.name);
                    switch (keyIndex) {
                        case 0 -> this.registerTextPlaceholder(ph);
                        case 1 -> this.registerPlaceholderStyle(ph);
                        case 2 -> {
                            this.placeholdersByType[6] = ph;
                            this.placeholdersByName.put("DefaultPlaceholder_22675705", ph);
                        }
                        case 3 -> {
                            this.placeholdersByType[7] = ph;
                            this.placeholdersByName.put("DefaultPlaceholder_22675706", ph);
                        }
                    }
                }
            }
        }
    }

    public final void registerPlaceholderStyle(Placeholder ph) {
        this.setSlotIfEmpty(5, ph);
        this.setSlotIfEmpty(4, ph);
        if (!this.placeholdersByName.containsKey("DefaultPlaceholder_22675704")) {
            this.placeholdersByName.putIfAbsent("DefaultPlaceholder_22675704", ph);
        }

    }

    /**
     * Stops at the first hit among: the name map, a document scan for a type-33 node with exactly
     * the run's name, a getPlaceholders scan for a name starting with it (Messages.startsWith mode
     * 5), and, if withDefault is true, the slot default. With withDefault false the result can be
     * null.
     */
    public final Placeholder findPlaceholder(TextRun run, boolean withDefault) {
        Placeholder result = null;
        if (!"".equals(run.placeholderName)) {
            String targetName = run.placeholderName;
            Placeholder cached;
            if (this.placeholdersByName.containsKey(targetName)) {
                cached = this.placeholdersByName.get(targetName);
            } else {
                cached = null;
            }

            if (cached == null) {
                RootNode doc = this.getDocument();
                Objects.requireNonNull(doc);
                NodeIterator iter = new NodeIterator<>(doc);

                while (iter.hasNext()) {
                    Placeholder candidate = (Placeholder) iter.next();
                    if (candidate.type == 33 && Messages.areEqual(candidate.name, targetName)) {
                        result = candidate;
                        break;
                    }
                }

                // An exact-scan hit is cached by name and offered to the run's slot, so the next
                // lookup hits the map; prefix matches are never cached and are rescanned on every
                // call.
                if (result != null) {
                    this.registerNamed(targetName, result);
                    this.setSlotIfEmpty(run.getSlot(), result);
                }
            } else {
                result = cached;
            }
        }

        if (result == null) {
            NodeIterator iter = new NodeIterator<>(Objects.requireNonNull(this.getDocument().getPlaceholders()));
            while (iter.hasNext()) {
                Placeholder ph = (Placeholder) iter.next();
                if (Messages.startsWith(ph.name, run.placeholderName, 5)) {
                    result = ph;
                    break;
                }
            }
        }

        if (withDefault && result == null) {
            result = getDefaultPlaceholder(run.getSlot());
        }

        return result;
    }

    /**
     * Filling only empty entries lets slots 9, 11 and 12 share one placeholder, just as
     * registerPlaceholderStyle does for 4 and 5.
     */
    public final void registerTextPlaceholder(Placeholder ph) {
        this.setSlotIfEmpty(11, ph);
        this.setSlotIfEmpty(12, ph);
        this.setSlotIfEmpty(9, ph);
        if (!this.placeholdersByName.containsKey("DefaultPlaceholder_22675703")) {
            this.placeholdersByName.putIfAbsent("DefaultPlaceholder_22675703", ph);
        }

    }

    /**
     * Appends the placeholder as the document's last child with a ContentNode, FrameNode,
     * ShapeNodeX and a TextNode holding defaultText beneath it. The result is not indexed here;
     * callers register it.
     */
    public final Placeholder createPlaceholder(String name, String defaultText) {
        // The Placeholder Text style is found or created once and then kept in the field. A new
        // one gets style kind 10, priority 99, the hidden flag and a ColorValue under run property
        // 160.
        if (this.placeholderStyle == null) {
            this.getDocument().styles.clear();
            this.placeholderStyle = this.getDocument().styles.find("Placeholder Text", false);
            if (this.placeholderStyle == null) {
                this.placeholderStyle = this.getDocument().styles.add(2, "Placeholder Text");
                this.placeholderStyle.styleKind = 10;
                this.placeholderStyle.markDirty();
                this.placeholderStyle.priority = 99;
                this.placeholderStyle.hidden = true;
                this.placeholderStyle.runProperties.set(160, new ColorValue(0, 128, 128, 128));
            }
        }

        Placeholder ph = new Placeholder(this.getDocument());
        java.util.Objects.requireNonNull("General", "category");
        ph.category = "General";
        ph.type = 33;
        ph.subtype = 2;
        ph.flags = 0;
        ph.key = StyleKeys.fromName(name);
        java.util.Objects.requireNonNull(name, "name");
        ph.name = name;
        RootNode doc = this.getDocument();
        doc.attach(ph, doc.lastChild);
        ContentNode contentNode = new ContentNode(this.getDocument());
        ph.attach(contentNode, ph.lastChild);
        FrameNode frameNode = new FrameNode(this.getDocument());
        contentNode.attach(frameNode, contentNode.lastChild);
        ShapeNodeX shapeNode = new ShapeNodeX(this.getDocument());
        frameNode.attach(shapeNode, frameNode.lastChild);
        TextNode textNode = new TextNode(this.getDocument(), defaultText);
        textNode.properties.set(50, this.placeholderStyle.id);
        shapeNode.attach(textNode, shapeNode.lastChild);
        return ph;
    }

    /**
     * Throws IllegalStateException when there is neither a document nor an owner. The first result
     * is cached, so later changes to owner.document are not seen.
     */
    public final RootNode getDocument() {
        if (this.document == null) {
            if (this.owner == null) {
                throw new IllegalStateException("Please report exception.");
            }

            if (this.owner.document == null) {
                this.owner.document = new RootNode();
                this.owner.document.owner = this.owner;
            }

            this.document = this.owner.document;
        }

        return this.document;
    }

    /**
     * Resets the cache's ArrayMap in place and increments modCount. An already empty map is left
     * untouched, with modCount unchanged. The placeholder indexes are not affected.
     */
    public final void clear() {
        ArrayMap map = this.cache.store;
        if (map.size != 0) {
            ArrayMap.clearTable(map.table);
            ArrayOps.clearInts(map.hashes, 0, map.size);
            ArrayOps.clearInts(map.links, 0, map.size);

            for (int i = 0; i < map.size; ++i) {
                map.values.set(i, null);
            }

            ArrayOps.clearInts(map.order, 0, map.size);
            map.lastIndex = -1;
            map.size = 0;
            map.freeCount = 0;
            ++map.modCount;
        }
    }

    /**
     * Known empty slots get a newly created placeholder; any other empty slot returns null. For
     * example, a first call for slot 11 registers the new text placeholder in 11, 12 and 9, so a
     * later call for slot 9 returns the same node.
     */
    public final Placeholder getDefaultPlaceholder(int slotIndex) {
        Placeholder ph = this.placeholdersByType[slotIndex];
        if (ph == null) {
            switch (slotIndex) {
                case 4, 5 -> {
                    ph = this.createPlaceholder("DefaultPlaceholder_22675704", "Choose an item.");
                    this.registerPlaceholderStyle(ph);
                }
                case 6 -> {
                    ph = this.createPlaceholder("DefaultPlaceholder_22675705", "Click here to enter a date.");
                    this.placeholdersByType[6] = ph;
                    this.placeholdersByName.put("DefaultPlaceholder_22675705", ph);
                }
                case 7 -> {
                    ph = this.createPlaceholder("DefaultPlaceholder_22675706", "Choose a building block.");
                    this.placeholdersByType[7] = ph;
                    this.placeholdersByName.put("DefaultPlaceholder_22675706", ph);
                }
                case 9, 11, 12 -> {
                    ph = this.createPlaceholder("DefaultPlaceholder_22675703", "Click here to enter text.");
                    this.registerTextPlaceholder(ph);
                }
            }
        }

        return ph;
    }

    /**
     * Checks only the cached field, so it stays true for an owner-backed manager until getDocument
     * runs.
     */
    public final boolean hasNoDocument() {
        return this.document == null;
    }

    public final void setSlotIfEmpty(int slot, Placeholder ph) {
        if (this.placeholdersByType[slot] == null) {
            this.placeholdersByType[slot] = ph;
        }

    }

    public final void registerNamed(String key, Placeholder ph) {
        if (!this.placeholdersByName.containsKey(key)) {
            this.placeholdersByName.putIfAbsent(key, ph);
        }

    }
}
