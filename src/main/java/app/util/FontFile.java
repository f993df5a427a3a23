/*
 * Serves three separate jobs, and its seven Object fields change meaning with the constructor or
 * loader that filled them. Built from a container and an applicator, it registers widgets and
 * layout nodes, feeds widget constraints into the applicator's layout, and runs an ordered pass:
 * reset, direct constraints, edge links, size limits, then repeated link resolution. Built from an
 * InputSource, it reads a sector-chained storage file in this order: header, sector table, sanity
 * check, mini table, directory entries, and then, on demand, a tree of storages and streams. The
 * static parse reads a font name table and stores the chosen name strings in the same fields.
 */
package app.util;

import java.util.ArrayList;
import java.util.HashMap;

import common.Utils;
import layout.Constraint;
import layout.ConstraintApplicator;
import layout.DimensionLink;
import layout.LayoutContainer;
import layout.LayoutNode;
import layout.LayoutVariable;
import layout.LinkConstraint;
import layout.SizeLimit;
import layout.Widget;
import layout.WidgetId;
import logging.Logger;

public final class FontFile {

	/**
	 * Holds the parent container in layout mode, the mini sector table after loadFrom, and the
	 * full name after parse.
	 */
	public Object owner;

	/**
	 * Holds the constraint applicator, the directory entry list after loadFat, or the PostScript
	 * name after parse.
	 */
	public Object host;

	/**
	 * Holds the node map keyed by host id, the InputSource being read, or the version name.
	 */
	public Object stream;

	/**
	 * Holds the widget map keyed by describeKey strings, the StorageHeader, or the family name.
	 */
	public Object widgets;

	/**
	 * Holds the SizeLimit list, the cached mini-stream bytes, or the list of family names.
	 */
	public Object pending;

	/**
	 * Holds the DimensionLink list, the root DocumentStorage, or the list of full names.
	 */
	public Object roots;

	/**
	 * Holds an ArrayList in layout mode, the main SectorTable, or the subfamily name.
	 */
	public Object fat;

	public FontFile() {

		super();
	}

	public FontFile(InputSource src) {

		this();
		// Reading starts at once, and loadFrom overwrites every field that the no-argument
		// constructor left null.
		loadFrom(src);
	}

	public FontFile(LayoutContainer parent, ConstraintApplicator applicator) {

		this();

		// Only this constructor creates the collections that the layout methods cast and iterate,
		// so those methods fail on an instance built any other way.
		owner = parent;
		host = applicator;

		stream = new IntMap<>(0);
		widgets = new OrderedMap<>(0);

		pending = new ArrayList<>();
		roots = new ArrayList<>();
		fat = new ArrayList<>();
	}

	public void register(Widget widget) {

		// Widgets are keyed by the four id parts joined with hyphens, so two widgets with equal
		// parts map to the same key.
		var id = describeKey(widget.getId());
		var map = (OrderedMap) widgets;
		map.put(id, widget, false);
	}

	public Widget getWidget(WidgetId uid) {

		var id = describeKey(uid);
		var map = (OrderedMap) widgets;
		return (Widget) map.get(id);
	}

	public LayoutNode getNode(int hostId) {
		var map = (IntMap) stream;
		// A fresh node is built and passed to put on every call, and the result is read back from
		// the map, so what is returned for an existing id depends on how put treats its false
		// argument.
		var node = new LayoutNode(hostId, (LayoutContainer) owner);
		map.put(hostId, node, false);

		return (LayoutNode) map.get(hostId);
	}

	public LayoutNode getNodeAt(int hostId) {

		var map = (IntMap) stream;
		return (LayoutNode) map.get(hostId);
	}

	public void applyParentConstraints() {

		var parent = (LayoutContainer) owner;

		if (!parent.context.log.silent) {

			Messages.format("{0}: Applying parent constraints to children", Logger.describe(parent));
		}

		// Two passes ensure that every non-secondary widget's constraints reach the layout before
		// any secondary widget's constraints.
		for (var widget : (Iterable<Widget>) (Iterable) ((OrderedMap) widgets).values()) {

			if (widget.isSecondary()) {
				continue;
			}

			((ConstraintApplicator) host).layout.include(widget.getConstraints());
		}

		for (var widget : (Iterable<Widget>) (Iterable) ((OrderedMap) widgets).values()) {

			if (!widget.isSecondary()) {
				continue;
			}

			((ConstraintApplicator) host).layout.include(widget.getConstraints());
		}
	}

	public void applyDirectConstraints() {

		for (var c : ((ConstraintApplicator) host).layout.constraints) {
			// Only constraints aimed at direct children of this container are applied here. Link
			// constraints are left for applyEdgeConstraints.
			if (c.target.getParent() != owner) {
				continue;
			}

			if (c instanceof LinkConstraint) {
				continue;
			}

			c.apply();
		}
	}

	public void applyEdgeConstraints() {

		// Link constraints on the start edge run before those on the end edge, so end-edge links
		// see the start edge's result.
		for (var c : ((ConstraintApplicator) host).layout.constraints) {
			if (c.target != ((LayoutContainer) owner).startEdge) {
				continue;
			}

			if (c instanceof LinkConstraint) {
				c.apply();
			}
		}

		for (var c : ((ConstraintApplicator) host).layout.constraints) {
			if (c.target != ((LayoutContainer) owner).endEdge) {
				continue;
			}

			if (c instanceof LinkConstraint) {
				c.apply();
			}
		}
	}

	public void applyAllConstraints() {

		// The order matters: values are cleared first, limits clamp the sizes the constraints
		// produced, and link resolution then works on the clamped sizes.
		resetAll();
		applyDirectConstraints();
		applyEdgeConstraints();
		enforceLimits();
		resolveLinks();
	}

	public void resetAll() {
		for (var variable : (Iterable<LayoutVariable>) (Iterable) ((IntMap) stream).values()) {
			variable.reset();
		}

		for (var widget : (Iterable<Widget>) (Iterable) ((OrderedMap) widgets).values()) {

			widget.reset();
		}
	}

	public void enforceLimits() {
		for (var c : (ArrayList<SizeLimit>) pending) {

			// An infinite limit means no limit. Otherwise magnitudes are compared, and the size is
			// replaced with the signed limit, so a size of -80 under a limit of 50 becomes 50.
			var withinLimit = Float.isInfinite(c.limit) || (Math.abs(c.variable.getSize()) <= Math.abs(c.limit));
			if (!withinLimit) {
				c.variable.setSize(c.limit);
			}
		}
	}

	public void resolveLinks() {

		var attempts = 0;

		// A link is applied when its source value is finite and its target value is either
		// infinite or larger in magnitude than source times ratio. For example, with source 100,
		// ratio 0.5 and target 70, the target becomes 50. Passes repeat until none changes a link,
		// and they stop after the number of links plus one passes, even if links are still
		// changing.
		while (true) {
			var edgesResolved = true;

			for (var link : (ArrayList<DimensionLink>) roots) {
				var edgeChanged = false;

				if (Float.isInfinite(link.valueOf(link.source))) {
				} else if (!Float.isInfinite(link.valueOf(link.target))
						&& Math.abs(link.valueOf(link.target)) <= Math.abs(link.valueOf(link.source) * link.ratio)) {
				} else {

					if (link.bySize) {
						link.target.setSize(link.source.getSize() * link.ratio);
					} else {
						link.target.setOffset(link.source.getOffset() * link.ratio);
					}

					if (link.source.isFixed()) {
						// The fixed flag travels along the link together with the copied value.
						link.target.setFixed(true);
					}

					edgeChanged = true;
				}

				if (edgeChanged) {
					edgesResolved = false;
				}
			}

			if (edgesResolved) {
				break;
			} else if (++attempts > ((ArrayList<DimensionLink>) roots).size()) {
				break;
			}
		}
	}

	public void loadFrom(InputSource src) {
		stream = src;

		src.seek(0L);

		var coder = CharsetCoder.getDefault();
		var reader = new BinaryReader((InputSource) stream);
		reader.decoder = coder;

		widgets = new StorageHeader(reader);
		fat = new SectorTable(((InputSource) stream), (StorageHeader) widgets);
		((SectorTable) fat).load();

		checkFat();

		// The mini table occupies 512 bytes per sector it spans, so a header reporting 2 sectors
		// yields 1024 bytes, read by following the chain from miniFatStart.
		var sourceRange = (512 * ((StorageHeader) widgets).miniFatSectors);
		var data = readStream(((StorageHeader) widgets).miniFatStart, sourceRange, sourceRange);

		owner = new SectorTable(data);
		loadFat();
	}

	public void loadFat() {

		host = new DirectoryEntries(2);

		var coder = CharsetCoder.getDefault();
		var reader = new BinaryReader((InputSource) stream);
		reader.decoder = coder;

		var fatId = ((StorageHeader) widgets).firstDirectorySector;
		// The ids of visited directory sectors are recorded, so a chain that returns to an earlier
		// sector throws instead of looping forever.
		var loop = new HashMap<Integer, Boolean>();

		// The directory chain is followed until the sector table returns -2, and four entries are
		// appended per sector.
		while (fatId != -2) {

			var start = Utils.sectorOffset(fatId, true);
			((InputSource) stream).seek(start);

			// a 512-byte sector holds four 128-byte directory entries
			var count = 512 / 128;

			for (var i = 0; i < count; i++) {
				var entries = (DirectoryEntries) host;
				var entry = new DirectoryEntry(reader);
				entries.entries.add(entry);
			}

			var id = fatId;

			if (!loop.containsKey(id)) {
				loop.put(id, false);

			}

			fatId = ((SectorTable) fat).next(fatId);

			if (loop.containsKey(fatId)) {
				throw new IllegalStateException(
						"The structured storage file seems to be corrupt. FAT contains cycles.");
			}
		}
	}

	public void checkFat() {

		var sampleCount = 10;
		// Up to the first ten table entries are sampled. If every one of them has a next value of
		// 0, or the table is empty, the file is rejected.
		sampleCount = Math.min(sampleCount, ((SectorTable) fat).size());

		for (var i = 0; (long) i < sampleCount; i++) {

			var next = ((SectorTable) fat).next(i);
			if (next != 0) {
				return;
			}
		}

		throw new IllegalStateException(
				"The FAT in the structured storage document seems to be corrupted.");
	}

	public DocumentStorage getRoot() {

		// roots stays null until loadRoot meets a type 5 entry, so later calls return the cached
		// tree.
		if ((DocumentStorage) roots == null) {
			loadRoot();
		}

		return (DocumentStorage) roots;
	}

	public void loadRoot() {
		var e = ((DirectoryEntries) host).get(0);
		// The walk starts at directory entry 0 with no parent. A type 5 entry needs none because
		// it becomes roots instead of being added to a parent.
		readDirectory(e, null);
	}

	public void readDirectory(DirectoryEntry e, DocumentStorage parent) {

		var s = e;

		// The visited flag keeps each entry from being processed twice even when child or sibling
		// links loop. Left siblings and children are handled by recursion, and right siblings by
		// this loop.
		while (!s.visited) {

			s.visited = true;

			if (s.type == 0) {
				return;
			}

			// type 2 is a stream; types 1 and 5 are storages, 5 being the root
			if (s.type == 2) {
				var key = ((int) s.size);
				// The entry's size decides the placement: a regular stream is read through the
				// main table in 512-byte sectors, and any other through the mini table over the
				// mini stream in 64-byte sectors.
				var vFat = ((StorageHeader) widgets).isRegularStream(key);

				var mapping = vFat ? (SectorTable) fat : (SectorTable) owner;
				var stream = vFat ? (InputSource) this.stream : getMiniStream();
				parent.add(s.name, new StorageStream(stream, mapping, s.startSector, key, vFat ? 512 : 64));
			} else if (s.type == 1 || s.type == 5) {

				var directory = new DocumentStorage(null);

				// Only the first type 5 entry becomes roots. Every later storage entry is added
				// under the current parent.
				if (s.type == 5 && roots == null) {
					roots = directory;
				} else {
					parent.add(s.name, directory);
				}

				var child = ((DirectoryEntries) host).getLinked(s, s.child);

				if (child != null) {
					readDirectory(child, directory);
				}
			} else {
				throw new IllegalStateException(
						"Unknown type of directory entry in the structured storage.");
			}

			var sibling = ((DirectoryEntries) host).getLinked(s, s.leftSibling);
			if (sibling != null) {
				readDirectory(sibling, parent);
			}

			s = ((DirectoryEntries) host).getLinked(s, s.rightSibling);
			if (s == null) {
				return;
			}
		}
	}

	public ArrayList<DimensionLink> getLinksOf(LayoutVariable anchor) {
		var links = new ArrayList<DimensionLink>();

		for (var link : (ArrayList<DimensionLink>) roots) {
			if (link.target != anchor) {
				continue;
			}

			links.add(link);
			links.size();
		}

		return links;
	}

	public ArrayList<Constraint> collectOrphans(boolean conItems) {

		var orphans = new ArrayList<Constraint>();

		for (var widget : (Iterable<Widget>) (Iterable) ((OrderedMap) widgets).values()) {

			var type = widget.getType();
			// When conItems is true, only widgets of type 22 or 27 are checked; when it is false,
			// every other type is checked. An implied constraint counts as an orphan when no
			// layout constraint covers it.
			if (conItems != (type == 22 || type == 27)) {
				continue;
			}

			var part = widget.getImpliedConstraint();
			if (part == null) {
				continue;
			}

			var ok = false;

			for (var constraint : ((ConstraintApplicator) host).layout.constraints) {

				if (constraint.covers(part)) {
					ok = true;
					break;
				}
			}

			if (!ok) {
				orphans.add(part);
				orphans.size();
			}
		}

		return orphans;
	}

	public void propagateScale(ArrayList<LayoutVariable> chain, float dimension) {

		var leg1 = chain.get(0);
		var leg2 = (LayoutVariable) androidx.constraintlayout.core.widgets.analyzer.a.a(chain, 1);

		if (chain.size() != 1) {

			// When leg2 is the same object as the first element, the chain has closed. It is then
			// invalidated as a whole when the accumulated dimension is below 1, and recursion
			// stops.
			if (leg2 == leg1) {

				if (dimension < 1.0F) {
					for (var c : chain) {
						c.invalidate();
					}
				}

				return;
			}

			// Recursion also stops when leg2 already appears at indices 1 through size minus 3.
			for (var i = 1; i < chain.size() - 2; i++) {
				if (chain.get(i) == leg2) {
					return;
				}
			}
		}

		var link = getLinksOf(leg2);

		// Each link that targets leg2 extends the chain with its source and recurses with
		// dimension times ratio, so a ratio of 0.5 turns 2.0 into 1.0. The source is removed again
		// afterwards so that sibling links start from the same chain.
		for (var l : link) {

			chain.add(l.source);
			chain.size();

			var force = l.ratio * dimension;
			propagateScale(chain, force);
			chain.remove(chain.size() - 1);
		}
	}

	public static FontFile parse(DataReader r) {

		final var recordIdAsFamilyName = 1;
		final var recordIdAsSubfamilyName = 2;
		final var recordIdAsFullName = 4;
		final var recordIdAsVersion = 5;
		final var recordIdAsPostScriptName = 6;

		// String offsets in the records are relative to the start of the table, which is captured
		// here.
		var baseStreamOffset = r.reader.source.getPosition();

		var format = r.readShort();
		if (format != 0) {
			throw new IllegalStateException("Unsupported Name table format.");
		}

		var count = r.readShort();
		var stringsOffset = r.readShort();

		var file = new FontFile();
		var familyNames = new ArrayList<NameRecord>();
		var subfamilyNames = new ArrayList<NameRecord>();
		var fullNames = new ArrayList<NameRecord>();
		var postScriptNames = new ArrayList<NameRecord>();
		var versionNames = new ArrayList<NameRecord>();

		// Shorts are read signed, so masking with 0xFFFF treats them as unsigned: a raw count of
		// -1 becomes 65535.
		for (var i = 0; i < (count & 0xFFFF); i++) {

			var stringOffset = stringsOffset & 0xFFFF;
			var platformId = r.readShort() & 0xFFFF;
			var encodingId = r.readShort() & 0xFFFF;
			var languageId = r.readShort() & 0xFFFF;
			var nameId = r.readShort() & 0xFFFF;
			var length = r.readShort() & 0xFFFF;
			var offset = r.readShort() & 0xFFFF;

			var encoding = EncodingLookup.find(platformId, encodingId);
			var text = (String) null;
			if (encoding != null) {

				// After reading the string, the position is restored, so the next record header is
				// read directly after this one.
				var prevPos = (int) r.reader.source.getPosition();
				r.reader.source.seek(stringOffset + baseStreamOffset + offset);
				text = encoding.decode(r.readBytesOf(length));
				r.reader.source.seek(prevPos);
			}

			var record = (NameRecord) null;

			// Records with no known encoding, or whose decoded text has no content, are dropped.
			if (!StringValidator.hasText(text)) {
			} else {
				record = new NameRecord();

				record.platformId = platformId;
				record.encodingId = encodingId;
				record.languageId = languageId;
				record.nameId = nameId;
				record.value = text;
			}

			if (record == null) {
				continue;
			}

			// Records whose name id is not one of the five constants are ignored.
			switch (record.nameId) {
				case recordIdAsFamilyName:
					familyNames.add(record);
					familyNames.size();
					break;
				case recordIdAsSubfamilyName:
					subfamilyNames.add(record);
					subfamilyNames.size();
					break;
				case recordIdAsFullName:
					fullNames.add(record);
					fullNames.size();
					break;
				case recordIdAsVersion:
					versionNames.add(record);
					versionNames.size();
					break;
				case recordIdAsPostScriptName:
					postScriptNames.add(record);
					postScriptNames.size();
					break;
			}
		}

		file.widgets = pickFontName(familyNames);
		file.fat = pickFontName(subfamilyNames);
		file.owner = pickFontName(fullNames);
		file.host = pickFontName(postScriptNames);
		file.stream = pickFontName(versionNames);

		file.pending = pickFontNames(familyNames);
		file.roots = pickFontNames(fullNames);

		// Family, subfamily and full names are required, while the PostScript and version names
		// may be null.
		if (file.widgets == null || file.fat == null
				|| file.owner == null) {
			throw new IllegalStateException(
					"Font do not have required names.");
		}

		return file;
	}

	public static String describeKey(WidgetId uid) {

		return Messages.format("{0}-{1}-{2}-{3}", uid.first, uid.second, uid.third, uid.fourth);
	}

	public static String pickFontName(ArrayList<NameRecord> names) {

		// Platforms are tried in the order 3, then 1, then 0, and the first that yields a name
		// wins.
		var name = pickName(names, 3);

		if (name == null) {
			name = pickName(names, 1);
		}

		if (name == null) {
			name = pickName(names, 0);
		}

		return name;
	}

	public static ArrayList<String> pickFontNames(ArrayList<NameRecord> names) {

		// The same platform order as pickFontName applies, but every value from the first
		// non-empty platform is kept.
		var nameCollection = collectNamesById(names, 3);

		if (nameCollection.size() == 0) {
			nameCollection = collectNamesById(names, 1);
		}

		if (nameCollection.size() == 0) {
			nameCollection = collectNamesById(names, 0);
		}

		return nameCollection;
	}

	public static String pickName(ArrayList<NameRecord> names,
			int platformId) {

		var matches = collectNamesById(names, platformId);

		if (matches.size() == 0) {
			return null;
		}

		// records with platform 3 and encoding 3 are left out when others exist
		var platformNames = new ArrayList<NameRecord>();
		var supportedNames = new ArrayList<NameRecord>();
		for (var name : names) {

			var platform = name.platformId;
			var encoding = name.encodingId;

			if (platform != platformId) {
				continue;
			}

			platformNames.add(name);

			if (platform != 3 || encoding != 3) {
				supportedNames.add(name);
				supportedNames.size();
			}
		}

		// Records with platform 3 and encoding 3 are used only when they are the sole records for
		// the platform.
		var candidates = platformNames;
		if (supportedNames.size() != 0) {
			candidates = supportedNames;
		}

		if (candidates.size() != 0) {
			// Platform 1 prefers language id 0 and platform 3 prefers language id 1033. Otherwise,
			// and for any other platform, the first candidate is returned.
			switch (platformId) {

				case 1:
					var value = findNameById(candidates, 0);
					if (value != null) {
						return value;
					}
					break;

				case 3:
					value = findNameById(candidates, 1033);
					if (value != null) {
						return value;
					}
					break;
			}

			return candidates.get(0).value;
		}

		return null;
	}

	public static ArrayList<String> collectNamesById(ArrayList<NameRecord> names, int id) {

		var result = new ArrayList<String>();

		for (var name : names) {

			var platform = name.platformId;
			if (platform != id) {
				continue;
			}

			result.add(name.value);
			result.size();
		}

		return result;
	}

	public static String findNameById(ArrayList<NameRecord> names, int languageId) {
		for (var name : names) {

			var language = name.languageId;
			if (language != languageId) {
				continue;
			} else {
				return name.value;
			}
		}

		return null;
	}

	public ByteSink getMiniStream() {

		// A header reporting no mini sectors sets an empty sink on every call. Otherwise the root
		// entry's stream is read once and cached, and it stays null when the root's start sector
		// is -1.
		var isEmpty = ((StorageHeader) widgets).miniFatSectors * 512 == 0;
		if (isEmpty) {
			pending = new ByteSink(0);
		}

		if ((ByteSink) pending == null) {

			var e = ((DirectoryEntries) host).get(0);
			if (e.startSector != -1) {

				var data = readStream(e.startSector, (int) e.size,
						(int) e.size);
				pending = data;
			}
		}

		return (ByteSink) pending;
	}

	public ByteSink readStream(int fatId, int count, int length) {

		// The byte count is the smaller of count and length, and it is rejected when it is
		// negative or larger than the number of table entries times 512.
		var size = Math.min(count, length);

		if (size < 0 || (long) size > (long) ((SectorTable) this.fat).size() * 512L) {
			throw new IllegalStateException(
					"The structured storage file seems to be corrupt. Stream size exceeds the sectors in the FAT.");
		}

		var s = new ByteSink(size);
		s.setLength(size);

		var data = s;
		{
			var fat = (SectorTable) this.fat;
			var src = (InputSource) stream;

			var pos = src.getPosition();
			var index = 0;

			while (true) {

				if (fatId == -2 || fatId == -1) {
					break;
				}

				var sectorStart = Utils.sectorOffset(fatId, true);
				// The source is moved only when the next sector is not contiguous with the current
				// position, so sequential chains are read without extra seeks.
				if (pos != sectorStart) {
					src.seek(sectorStart);
					pos = sectorStart;
				}

				var chunk = 512;
				// Each sector supplies at most 512 bytes, so 1300 bytes are read as 512, 512 and
				// 276. Reading stops once the count is reached or the chain hits -2 or -1.
				chunk = Math.min(chunk, size - index);
				if (chunk == 0) {
					break;
				}

				var buffer = data.getBuffer();
				var offset = index;
				src.read(buffer, offset, chunk);

				index += chunk;
				pos += chunk;
				fatId = fat.next(fatId);
			}
		}

		return s;
	}
}
