/*
 * Wraps one payload whose type is fixed at construction and tagged by kind, and offers the
 * operations of every kind on one class. Each operation casts payload to the type it expects, so
 * calling a method meant for another kind fails with a ClassCastException. The XmlHandler
 * callbacks forward to a wrapped handler. The TextBuilder methods edit a StringBuilder, the URI
 * methods parse, print and decode a Uri, and the polynomial methods choose a solver by degree. The
 * attribute methods keep Object arrays under integer keys, and the path builders look up pens and
 * paths in an EmfPlusContext's object tables before running a stroke renderer.
 */
package app.util;

import app.codec.Inflater;
import app.codec.StreamCodec;
import app.collect.MapLookup;
import app.common.CommonUtils;
import emfplus.EmfPlusContext;
import app.font.FontUtils;
import app.helpers.Concat2;
import app.helpers.Concat3;
import app.helpers.MapOps;
import app.io.CodecInputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.regex.Matcher;

/**
 * Holds one of several payloads; {@code kind} tells which one is stored in {@code payload}:
 * 0 text builder, 1 list of unsigned ints, 2 polynomial coefficients (lowest degree first),
 * 3 tint value, 4 EMF+ context, 5 byte writer, 7 attribute map, 8 int array, 9 XML handler,
 * 10 transformation, 11 hashtable, 12 URI, 13 regex match, 14 inflater.
 */
public class Variant implements TextBuilder, TintColor, XmlHandler {
	/**
	 * getLength, getValueAt, size and toString read this tag to choose a cast; the other methods
	 * assume their kind without checking it.
	 */
	public int kind;
	/**
	 * The constructors set this, parse replaces it with a Uri, and getTintValue fills it with the
	 * default tint when it is null.
	 */
	public Object payload;

	/**
	 * Coefficients are stored lowest degree first, so new Variant(1, -3, 2) holds {2, -3, 1},
	 * meaning x^2 - 3x + 2.
	 */
	public Variant(double quadratic, double linear, double constant) {
		this.kind = 2;
		this.payload = new double[3];
		((double[]) this.payload)[0] = constant;
		((double[]) this.payload)[1] = linear;
		((double[]) this.payload)[2] = quadratic;
	}

	/** Monic cubic: x^3 + quadratic * x^2 + linear * x + constant. */
	public Variant(double quadratic, double linear, double constant, byte marker) {
		// The marker byte only selects this overload; solveQuartic builds its resolvent cubic
		// through it, and solveCubic divides by the fixed 1.0 at index 3.
		this.kind = 2;
		this.payload = new double[4];
		((double[]) this.payload)[0] = constant;
		((double[]) this.payload)[1] = linear;
		((double[]) this.payload)[2] = quadratic;
		((double[]) this.payload)[3] = 1.0;
	}

	/**
	 * solveQuartic divides every coefficient by index 4, so the quartic term must be nonzero for a
	 * finite result.
	 */
	public Variant(double quartic, double cubic, double quadratic, double linear, double constant) {
		this.kind = 2;
		this.payload = new double[5];
		((double[]) this.payload)[0] = constant;
		((double[]) this.payload)[1] = linear;
		((double[]) this.payload)[2] = quadratic;
		((double[]) this.payload)[3] = cubic;
		((double[]) this.payload)[4] = quartic;
	}

	/**
	 * Rewinds the source, then reads length / 4 whole values, so trailing bytes past a multiple of
	 * four stay unread; a 10-byte source yields two values.
	 */
	public Variant(InputSource source) {
		this.kind = 1;
		this.payload = new LongList();
		source.seek(0L);
		this.readInts(source, (int) source.length() / 4);
	}

	/**
	 * The Uri payload is set by parse rather than here; see parse for how the text is normalised.
	 */
	public Variant(String text) throws URISyntaxException {
		this.kind = 12;
		this.parse(text);
	}

	/**
	 * Same as the one-argument form, except that surrounding whitespace is trimmed first.
	 */
	public Variant(String text, byte marker) throws URISyntaxException {
		this.kind = 12;
		this.parse(text.trim());
	}

	public Variant(StringBuilder stringBuilder) {
		this.kind = 0;
		this.payload = stringBuilder;
	}

	public Variant(MatchState matchState) {
		this.kind = 13;
		this.payload = matchState;
	}

	public Variant(XmlHandler handler) {
		this.kind = 9;
		this.payload = handler;
	}

	public Variant(Inflater inflater) {
		this.kind = 14;
		this.payload = inflater;
	}

	public Variant(HashMap hashMap) {
		this.kind = 7;
		this.payload = hashMap;
	}

	public Variant(Transformation transformation) {
		this.kind = 10;
		this.payload = transformation;
	}

	public Variant(DataWriter writer) {
		this.kind = 5;
		this.payload = writer;
	}

	/**
	 * Starts an empty kind 0 text builder with the given initial capacity.
	 */
	public Variant(int capacity) {
		this(new StringBuilder(capacity));
	}

	/**
	 * The context is kept both as payload and in the context field.
	 */
	public Variant(EmfPlusContext context) {
		this.kind = 4;
		this.payload = context;
		this.context = context;
	}

	public Variant(int[] values) {
		this.kind = 8;
		this.payload = values;
	}

	/**
	 * Kinds 3, 11, 8 and 1 get an empty or default payload; any other type falls back to an empty
	 * text builder and resets kind to 0, so the tag still matches the payload.
	 */
	public Variant(int type, Marker marker) {
		this.kind = type;
		switch (type) {
			case 3: {
				this.payload = TintValues.DEFAULT;
				return;
			}
			case 11: {
				this.payload = new Hashtable<>();
				return;
			}
			case 8: {
				this.payload = new int[0];
				return;
			}
			case 1: {
				this.payload = new LongList();
				return;
			}
			default: {
				this.kind = 0;
				this.payload = new StringBuilder();
				return;
			}
		}
	}

	/**
	 * Both separators are accepted because parse treats backslash and slash alike; an index past
	 * the end throws.
	 */
	public static boolean isSlash(String text, int index) {
		return text.charAt(index) == '\\' || text.charAt(index) == '/';
	}

	/** True when a drive letter such as "C:/" or "C|/" starts at the given index. */
	public static boolean startsWithDrive(String text, int index) {
		// At least three characters must follow index, so "C:" or "C:x" is rejected while "C|/x"
		// at index 0 passes.
		return text.length() - index > 2 && Character.isLetter(text.charAt(index)) && (text.charAt(index + 1) == ':' || text.charAt(index + 1) == '|')
				&& Variant.isSlash(text, index + 1 + 1);
	}

	/**
	 * Like every XmlHandler callback below, this forwards unchanged to the kind 9 handler, so
	 * event order and exceptions are the wrapped handler's.
	 */
	@Override
	public void onStart(String text) throws XmlException {
		((XmlHandler) this.payload).onStart(text);
	}

	@Override
	public void onComment(String text) {
		((XmlHandler) this.payload).onComment(text);
	}

	@Override
	public void onEntity(String text) {
		((XmlHandler) this.payload).onEntity(text);
	}

	@Override
	public void onChars(char[] chars, int start, int length) {
		((XmlHandler) this.payload).onChars(chars, start, length);
	}

	@Override
	public void onProcessing(String text) {
		((XmlHandler) this.payload).onProcessing(text);
	}

	@Override
	public void onCdata(String text) {
		((XmlHandler) this.payload).onCdata(text);
	}

	@Override
	public void onDone() {
		((XmlHandler) this.payload).onDone();
	}

	@Override
	public void onDoctype(String name, String publicId, String systemId) throws XmlException {
		((XmlHandler) this.payload).onDoctype(name, publicId, systemId);
	}

	@Override
	public void onFlushDone() {
		((XmlHandler) this.payload).onFlushDone();
	}

	@Override
	public void flush() {
		((XmlHandler) this.payload).flush();
	}

	@Override
	public void onAttribute(String name, String value) throws XmlException {
		((XmlHandler) this.payload).onAttribute(name, value);
	}

	@Override
	public void onNamespace(String prefix, String uri) {
		((XmlHandler) this.payload).onNamespace(prefix, uri);
	}

	@Override
	public void onElementPair(String first, String second) {
		((XmlHandler) this.payload).onElementPair(first, second);
	}

	@Override
	public void onDeclaration(String first, String second, String third, String fourth) throws XmlException {
		((XmlHandler) this.payload).onDeclaration(first, second, third, fourth);
	}

	@Override
	public void onUnparsed(String text) throws XmlException {
		((XmlHandler) this.payload).onUnparsed(text);
	}

	@Override
	public void onTextStart(String text) {
		((XmlHandler) this.payload).onTextStart(text);
	}

	@Override
	public void onTextEnd(String text) throws XmlException {
		((XmlHandler) this.payload).onTextEnd(text);
	}

	/**
	 * Valid only once parse has stored a Uri payload.
	 */
	public String getUriString() {
		return ((Uri) this.payload).toUriString();
	}

	@Override
	public TextSequence toSequence() {
		// Takes the builder's current contents as a String, so later edits do not change the
		// returned sequence.
		return TextSequences.of(((StringBuilder) this.payload).toString());
	}

	@Override
	public TintValue getTintValue() {
		// A null payload is filled lazily with the default, so this never returns null.
		if (this.payload == null) {
			this.payload = TintValues.DEFAULT;
		}
		return (TintValue) this.payload;
	}

	public void parse(String text) throws URISyntaxException {
		int start;
		int end;
		// Backslashes become slashes first, so every later check sees only '/' separators.
		text = text.replace('\\', '/');
		// Two leading slashes and no colon anywhere count as a host share: "//srv/share/a" skips
		// the slashes to index 2, stops at the next slash, and gives host "srv" and path
		// "/share/a".
		boolean uncPath = Variant.isSlash(text, 0) && Variant.isSlash(text, 1) && !text.contains(":");
		if (uncPath) {
			for (start = 0; start < text.length() && Variant.isSlash(text, start); ++start) {
			}
			for (end = start; end < text.length() && !Variant.isSlash(text, end); ++end) {
			}
			String host = text.substring(start, end);
			String path = text.substring(end);
			this.payload = new Uri("file", host, path);
			return;
		}
		// A drive path such as "C:/dir/f" or "C|/dir/f" becomes a file Uri with an empty host.
		int drivePath = text.length() > 2 && Character.isLetter(text.charAt(0)) && (text.charAt(1) == ':' || text.charAt(1) == '|') && Variant.isSlash(text, 2) ? 1 : 0;
		if (drivePath != 0) {
			this.payload = new Uri("file", "", Concat2.join("", text));
			return;
		}
		int length = text.length();
		StringBuilder stringBuilder = new StringBuilder(length + 2);
		int position;
		// Leading whitespace is skipped before the scheme is collected.
		for (position = 0; position < length && Character.isWhitespace(text.charAt(position)); ++position) {
		}
		// collect the scheme up to the first colon
		while (position < length) {
			int next = position + 1;
			char ch = text.charAt(position);
			if (ch == ':') {
				position = next;
				break;
			}
			stringBuilder.append(ch);
			position = next;
		}
		// Without a colon, the text becomes only the collected characters, that is the input minus
		// leading whitespace.
		if (position == length) {
			text = stringBuilder.toString();
		} else {
			int slashes;
			String scheme = stringBuilder.toString();
			// The slashes after the colon are counted and skipped, so the separator can be rebuilt
			// in a standard form.
			for (slashes = 0; position < length && Variant.isSlash(text, position); ++position, ++slashes) {
			}
			// For the notes scheme the text is left as it was, slashes included.
			if (!"notes".equals(scheme)) {
				if ("file".equals(scheme)) {
					stringBuilder.append(Variant.startsWithDrive(text, position) || slashes == 3 ? ":///" : "://");
				} else if ("http".equals(scheme) || "https".equals(scheme) || "ftp".equals(scheme)) {
					stringBuilder.append("://");
				} else if (slashes != 0) {
					// Other schemes keep a single slash as ":/" and collapse two or more into
					// "://"; with none, only the colon is restored.
					stringBuilder.append(slashes != 1 ? "://" : ":/");
				} else {
					stringBuilder.append(":");
				}
				stringBuilder.append(text, position, length);
				text = stringBuilder.toString();
			}
		}
		// Spaces are percent-encoded before the Uri is built, and toString turns each %20 back
		// into a space.
		String escaped = text.replace(" ", "%20");
		Uri uri = new Uri(escaped);
		this.payload = uri;
		// an authority without a host is parsed again as a server authority
		if (uri.host == null && uri.authority != null) {
			uri.defineString();
			uri.new Parser(uri.string).parse(true);
		}
		this.payload = uri;
	}

	public boolean isAbsolute() {
		return ((Uri) this.payload).scheme != null;
	}

	public URL toUrl() throws MalformedURLException {
		// A relative Uri is rejected here with IllegalArgumentException before URL construction is
		// reached.
		if (!this.isAbsolute()) {
			throw new IllegalArgumentException("URI is not absolute");
		}
		return new URL(((Uri) this.payload).toUriString());
	}

	/**
	 * The decoded path is cached in decodedPath; later calls reuse it and redo only the drive and
	 * host adjustments below.
	 */
	public String getDecodedPath() throws UnsupportedEncodingException {
		Uri uri = (Uri) this.payload;
		if (uri.decodedPath == null) {
			String path = uri.path;
			if (path != null) {
				int length = path.length();
				// Paths without a percent sign are cached unchanged, skipping all buffer work.
				if (length != 0 && path.indexOf(37) >= 0) {
					StringBuffer stringBuffer = new StringBuffer(length);
					// Each decoded byte consumes three input characters, so buffers the size of
					// the path cannot overflow.
					ByteBuffer byteBuffer = ByteBuffer.allocate(length);
					CharBuffer charBuffer = CharBuffer.allocate(length);
					// Malformed or unmappable byte sequences are replaced rather than thrown, so
					// an invalid escape yields a replacement character.
					CharsetDecoder decoder = Charsets.decoder("UTF-8").onMalformedInput(CodingErrorAction.REPLACE)
							.onUnmappableCharacter(CodingErrorAction.REPLACE);
					// Text between '[' and ']' is copied as it is, and a '%' inside brackets is
					// not decoded.
					boolean inBrackets = false;
					char ch = path.charAt(0);
					int index = 0;
					while (index < length) {
						if (ch == '[') {
							inBrackets = true;
						} else if (inBrackets && ch == ']') {
							inBrackets = false;
						}
						// decode a run of %XX escapes as one UTF-8 byte sequence
						if (ch == '%' && !inBrackets) {
							((Buffer) byteBuffer).clear();
							// Consecutive escapes are gathered before decoding, so "%C3%A9" puts
							// two bytes in the buffer and decodes them together into one 'é'.
							do {
								char high = path.charAt(index + 1);
								char low = path.charAt(index + 1 + 1);
								// Each hex digit is masked to four bits and joined as high and low
								// nibble, so '4' and '1' give 0x41.
								byteBuffer.put((byte) ((Uri.hexValue(high) & 0xF) << 4 | (Uri.hexValue(low) & 0xF) << 0));
								index += 3;
								if (index >= length) {
									break;
								}
								ch = path.charAt(index);
							} while (ch == '%');
							((Buffer) byteBuffer).flip();
							((Buffer) charBuffer).clear();
							// Resetting before each run and flushing after it keeps a partial
							// sequence from one run out of the next.
							decoder.reset();
							decoder.decode(byteBuffer, charBuffer, true);
							decoder.flush(charBuffer);
							stringBuffer.append(((Buffer) charBuffer).flip().toString());
							// continue skips the append below, because ch already holds the first
							// character after the run, or the run has reached the end of the path.
							continue;
						}
						stringBuffer.append(ch);
						if (++index >= length) {
							break;
						}
						ch = path.charAt(index);
					}
					path = stringBuffer.toString();
				}
				uri.decodedPath = path;
			}
		}
		String decoded = uri.decodedPath;
		// A decoded path such as "/C:/dir" loses its leading slash and is returned as "C:/dir".
		if (decoded != null && decoded.startsWith("/") && Variant.startsWithDrive(decoded, 1)) {
			return decoded.substring(1);
		}
		String host = ((Uri) this.payload).host;
		// For a file Uri with a host on Windows, "//" and the host are put in front of the path;
		// otherwise the decoded path, possibly null, is returned.
		return PathSupport.hasText(host) && this.isFileScheme() && PathSupport.isWindows() ? Concat3.join("//", host, decoded) : decoded;
	}

	public boolean isFileScheme() {
		return "file".equals(((Uri) this.payload).scheme);
	}

	@Override
	public int getLength() {
		// Kind 0 reports the builder's length; every other kind is read as an int array, as kind 8
		// stores.
		switch (this.kind) {
			case 0:
				return ((StringBuilder) this.payload).length();
		}
		return ((int[]) this.payload).length;
	}

	@Override
	public void setLength(int length) {
		((StringBuilder) this.payload).setLength(length);
	}

	@Override
	public CharClass getCharClass(int index) {
		return SimpleCharClass.of(((StringBuilder) this.payload).charAt(index));
	}

	@Override
	public TextBuilder appendString(String text, CharClass characterClass) {
		StringBuilder stringBuilder = (StringBuilder) this.payload;
		if (text != null) {
			stringBuilder.append(text);
		}
		return this;
	}

	@Override
	public TextBuilder appendChar(char ch, CharClass characterClass) {
		((StringBuilder) this.payload).append(ch);
		return this;
	}

	@Override
	public TextBuilder insertChar(int index, char ch, CharClass characterClass) {
		((StringBuilder) this.payload).insert(index, ch);
		return this;
	}

	@Override
	public TextBuilder replaceText(String target, String replacement) {
		CommonUtils.replace((StringBuilder) this.payload, target, replacement);
		return this;
	}

	@Override
	public TextBuilder deleteRange(int start, int count) {
		((StringBuilder) this.payload).delete(start, count + start);
		return this;
	}

	@Override
	public TextBuilder padZeros(int width, CharClass characterClass) {
		CommonUtils.pad((StringBuilder) this.payload, '0', width);
		return this;
	}

	@Override
	public TextBuilder appendRef(CharClass characterClass) {
		// The class must be a SimpleCharClass, the type getCharClass produces; its value is what
		// gets appended.
		SimpleCharClass simpleCharClass = (SimpleCharClass) characterClass;
		((StringBuilder) this.payload).append(simpleCharClass.value);
		return this;
	}

	@Override
	public TextBuilder setCharAt(int index, char ch, CharClass characterClass) {
		((StringBuilder) this.payload).setCharAt(index, ch);
		return this;
	}

	@Override
	public TextBuilder insertText(String text, int offset, ArrayList<CharClass> classes) {
		CommonUtils.insert((StringBuilder) this.payload, 0, text, offset);
		return this;
	}

	@Override
	public String toString() {
		// Kind 12 builds the Uri's string form and reverts the %20 escapes that parse added, so "a
		// b" prints as "a b"; a null string form is returned as null, and other kinds use Object's
		// default.
		switch (this.kind) {
			case 12:
				Uri uri = (Uri) this.payload;
				uri.defineString();
				String string = uri.string;
				if (string == null) {
					return string;
				}
				return string.replaceAll("%20", " ");
		}
		return super.toString();
	}

	public byte[] toBytes() {
		// The sink is closed in finally, even when Serializer.write throws.
		ByteSink byteSink = new ByteSink(0);
		try {
			Serializer.write(new DataWriter(byteSink, 0), this);
			return byteSink.toByteArray();
		} finally {
			byteSink.close();
		}
	}

	/** Writes each stored value as four little-endian bytes. */
	public ByteSink encodeInts() {
		// Values are written low byte first, so 0x01020304 becomes bytes 04 03 02 01; the loop is
		// bounded by the list's size, not its backing array.
		ByteSink byteSink = new ByteSink(0);
		CharsetCoder.prepare();
		CharsetCoder.prepare();
		byte[] buffer = new byte[16];
		for (int i = 0; i < ((LongList) this.payload).size; ++i) {
			int value = this.getValueAt(i);
			buffer[0] = (byte) value;
			buffer[1] = (byte) (value >>> 8);
			buffer[2] = (byte) (value >>> 16);
			buffer[3] = (byte) (value >>> 24);
			byteSink.write(buffer, 0, 4);
		}
		return byteSink;
	}

	public int getValueAt(int index) {
		// Kind 1 narrows a stored unsigned long to its low 32 bits, so 4294967295 comes back as
		// -1; any other kind is read as an int array.
		return switch (this.kind) {
			default -> ((int[]) this.payload)[index];
			case 1 -> (int) ((LongList) this.payload).get(index);
		};
	}

	public int size() {
		// Kind 1 gives the list size; any other kind is read as a match state, counting group 0
		// plus the capture groups when matched, or 1 otherwise.
		switch (this.kind) {
			case 1:
				return ((LongList) this.payload).size;
			default:
				MatchState matchState = (MatchState) this.payload;
				return matchState.matched ? 1 + matchState.matcher.groupCount() : 1;
		}
	}

	public MatchGroup getGroup(int index) {
		String text = null;
		int start = 0;
		// NONE comes back for no match, an out-of-range index, or a group that took no part in the
		// match (group returns null); otherwise the group's text and start offset.
		if (((MatchState) this.payload).matched && index >= 0 && index < this.size()) {
			Matcher matcher = ((MatchState) this.payload).matcher;
			text = matcher.group(index);
			start = matcher.start(index);
		}
		if (text == null) {
			return MatchGroup.NONE;
		}
		return new MatchGroup(text, start, true);
	}

	/**
	 * Masking keeps the value unsigned, so -1 is stored as 4294967295.
	 */
	public void addUnsigned(int value) {
		((LongList) this.payload).add(value & 0xffffffffL);
	}

	/** Reads the given number of little-endian unsigned 32-bit values. */
	public void readInts(InputSource source, int count) {
		try {
			byte[] buffer = new byte[16];
			CharsetCoder.prepare();
			CharsetCoder.prepareRead();
			LongList list = (LongList) this.payload;
			// The backing array grows once to hold every new value before reading starts.
			int required = list.size + count;
			if (list.items.length < required) {
				list.items = java.util.Arrays.copyOf(list.items, required);
			}
			int done = 0;
			while (done < count) {
				LongList target = (LongList) this.payload;
				int filled = 0;
				do {
					int read;
					// Reads repeat until four bytes are gathered, since one call may return fewer;
					// a return of 0 ends the read with EOFException.
					if ((read = source.read(buffer, filled, 4 - filled)) != 0) {
						if ((filled += read) < 4) continue;
						int value = buffer[0] & 0xFF | (buffer[1] & 0xFF) << 8 | (buffer[2] & 0xFF) << 16 | (buffer[3] & 0xFF) << 24;
						target.add((long) value & 0xFFFFFFFFL);
						++done;
						break;
					}
					throw new EOFException("End of file reached.");
				} while (true);
			}
		} catch (Throwable thrown) {
			// Checked exceptions such as EOFException leave unwrapped through sneakyThrow,
			// although readInts declares none.
			throw sneakyThrow(thrown);
		}
	}

	public void writeBytes(byte[] bytes) {
		((DataWriter) this.payload).write(bytes);
	}

	/**
	 * Creates a one-slot entry only when the key is absent; an existing entry keeps its length and
	 * just has slot 0 replaced.
	 */
	public void setPrimary(int key, int value) {
		this.setValue(key, value, 0, 1);
	}

	public void setValue(int key, int value, int index, int length) {
		// Length applies only when the entry is first created, so an index beyond an existing
		// entry's array throws ArrayIndexOutOfBoundsException.
		if (!((HashMap) this.payload).containsKey(key)) {
			this.createEntry(key, length);
		}
		((Object[]) ((HashMap) this.payload).get(key))[index] = value;
	}

	/**
	 * Replaces any existing entry with a fresh array of nulls.
	 */
	public void createEntry(int key, int length) {
		((HashMap) this.payload).put(key, new Object[length]);
	}

	public Transformable transformWith(Transformable shape) {
		return shape.apply((Transformation) this.payload);
	}

	/**
	 * Like the getters below, this reads one slot under a fixed key and gives 0 when the key is
	 * absent; key 18 holds the size at slot 0 and the offset at slot 1.
	 */
	public int getCharStringsOffset() {
		return this.getAttribute(17, 0, 0);
	}

	public int getPrivateOffset() {
		return this.getAttribute(18, 1, 0);
	}

	public int getPrivateSize() {
		return this.getAttribute(18, 0, 0);
	}

	public int getSubrsOffset() {
		return this.getAttribute(19, 0, 0);
	}

	public int getFdArrayOffset() {
		return this.getAttribute(1236, 0, 0);
	}

	public int getFdSelectOffset() {
		return this.getAttribute(1237, 0, 0);
	}

	public int getAttribute(int key, int index, int defaultValue) {
		// An absent key yields defaultValue; a present slot is unboxed as an Integer.
		Object[] values = (Object[]) MapLookup.get((HashMap) this.payload, key);
		if (values == null) {
			return defaultValue;
		}
		return (Integer) values[index];
	}

	public void removeEntry(int key) {
		MapOps.remove((HashMap) this.payload, key);
	}

	public double[] solveCubic() {
		// Dividing by the leading coefficient reduces any cubic to x^3 + a x^2 + b x + c, not just
		// the monic one.
		double lead = ((double[]) this.payload)[3];
		double a = ((double[]) this.payload)[2] / lead;
		double b = ((double[]) this.payload)[1] / lead;
		double c = ((double[]) this.payload)[0] / lead;
		// depressed cubic t^3 + p*t + q with x = t - a/3
		double p = RootSolver.depressedTerm(a, a, b * 3.0, 3.0);
		// q = (2a^3 - 9ab + 27c) / 27 is the constant term left after substituting x = t - a/3.
		double q = (c * 27.0 + (a * 2.0 * a * a - b * 9.0 * a)) / 27.0;
		double shift = a / 3.0;
		// The sign chooses the case: positive gives one real root, negative three, zero a repeated
		// pair; magnitudes within 1e-6 count as zero to absorb rounding.
		double discriminant = p * p * p / 27.0 + q * q / 4.0;
		double halfQ = q / 2.0;
		if (Math.abs(discriminant) <= 1.0E-6f) {
			discriminant = 0.0;
		}
		double[] roots;
		if (discriminant > 0.0) {
			double root = Math.sqrt(discriminant);
			double u = -halfQ + root;
			// Cube roots use pow with a float one-third exponent and the sign handled apart,
			// because pow of a negative base with a fractional exponent is NaN.
			double cbrtU = u < 0.0 ? -Math.pow(-u, 0.3333333432674408) : Math.pow(u, 0.3333333432674408);
			double v = -halfQ - root;
			double cbrtV = v < 0.0 ? -Math.pow(-v, 0.3333333432674408) : Math.pow(v, 0.3333333432674408);
			roots = new double[]{cbrtV + cbrtU - shift};
		} else if (discriminant < 0.0) {
			// Trigonometric form: the roots are 2r cos(angle + 2k pi / 3) - a/3, and the last two
			// expand to -r(cos ± sqrt(3) sin) - a/3.
			double radius = Math.sqrt(-p / 3.0);
			double angle = Math.atan2(Math.sqrt(-discriminant), -halfQ) / 3.0;
			double cos = Math.cos(angle);
			double sin = Math.sin(angle);
			double sqrt3 = Math.sqrt(3.0);
			double term = sqrt3 * sin;
			roots = new double[]{2.0 * radius * cos - shift, (cos + term) * -radius - shift, (cos - term) * -radius - shift};
		} else {
			// For halfQ = 1 and shift 0, cbrt is -1 and the roots are -2 and 1, matching x^3 - 3x
			// + 2.
			double cbrt = halfQ >= 0.0 ? -Math.pow(halfQ, 0.3333333432674408) : Math.pow(-halfQ, 0.3333333432674408);
			roots = new double[] { cbrt * 2.0 - shift, -cbrt - shift };
		}
		return roots;
	}

	public double[] solveQuadratic() {
		double[] roots = new double[0];
		// x^2 - 3x + 2 gives b = -3, c = 2 and discriminant 1, so the roots are 2 and 1; a
		// negative discriminant returns an empty array.
		double lead = ((double[]) this.payload)[2];
		double b = ((double[]) this.payload)[1] / lead;
		double c = ((double[]) this.payload)[0] / lead;
		double discriminant = b * b - 4.0 * c;
		if (discriminant > 0.0) {
			double root = Math.sqrt(discriminant);
			roots = new double[]{root * 0.5 - 0.5 * b, -0.5 * root - 0.5 * b};
		} else if (discriminant == 0.0) {
			roots = new double[]{-0.5 * b};
		}
		return roots;
	}

	/** Highest index with a non-negligible coefficient; negligible leading coefficients are zeroed. */
	public int degree() {
		// Zeros are written back into the payload, so trimmed coefficients stay dropped; {2, -3,
		// 1, 1e-9} reports 2, and an all-negligible array reports 0.
		for (int i = ((double[]) this.payload).length - 1; i >= 0; --i) {
			if (!(Math.abs(((double[]) this.payload)[i]) < 1.0E-6f))
				return i;
			((double[]) this.payload)[i] = 0.0;
		}
		return 0;
	}

	public double[] solveQuartic() {
		// Ferrari's method: normalise to x^4 + a x^3 + b x^2 + c x + d, take one real root y of
		// the resolvent cubic, then split into two quadratics.
		int index = 0;
		double[] roots = new double[] {};
		double lead = ((double[]) this.payload)[4];
		double a = ((double[]) this.payload)[3] / lead;
		double b = ((double[]) this.payload)[2] / lead;
		double c = ((double[]) this.payload)[1] / lead;
		double d = ((double[]) this.payload)[0] / lead;
		double fourD = d * 4.0;
		// one real root of the resolvent cubic
		Variant resolvent = new Variant(b * -1.0, a * c - fourD, b * 4.0 * d + -1.0 * a * a * d - c * c, (byte) 0);
		double y = resolvent.solveCubic()[0];
		double aSquared = a * a;
		// R^2 = a^2/4 - b + y; a negative value returns no roots, and zero takes the y^2 - 4d
		// branch.
		double rSquared = aSquared / 4.0 - b + y;
		if (Math.abs(rSquared) <= 1.0E-6f) {
			rSquared = 0.0;
		}
		if (rSquared > 0.0) {
			double r = Math.sqrt(rSquared);
			double base = 3.0 * a * a / 4.0 - r * r - b * 2.0;
			double term = (a * 4.0 * b - c * 8.0 - aSquared * a) / (r * 4.0);
			double plus = base + term;
			double minus = base - term;
			if (Math.abs(plus) <= 1.0E-6f) {
				plus = 0.0;
			}
			if (Math.abs(minus) <= 1.0E-6f) {
				minus = 0.0;
			}
			// Each quadratic factor adds a pair only when its discriminant is non-negative, so the
			// result holds 0, 2 or 4 entries, and a double root appears twice.
			roots = new double[(plus >= 0.0 ? 2 : 0) + (minus >= 0.0 ? 2 : 0)];
			if (plus >= 0.0) {
				double root = Math.sqrt(plus);
				double offset = -a / 4.0;
				roots[0] = (r + root) / 2.0 + offset;
				roots[1] = (r - root) / 2.0 + offset;
				index = 2;
			}
			if (minus >= 0.0) {
				double root = Math.sqrt(minus);
				double offset = -a / 4.0;
				roots[index] = (-r - root) / 2.0 + offset;
				roots[index + 1] = (root - r) / 2.0 + offset;
			}
		} else {
			if (rSquared < 0.0) {
				return roots;
			}
			double discriminant = y * y - fourD;
			roots = new double[] {};
			// Values down to -1e-6 are clamped to zero; here a pair needs at least 1e-6, so tiny
			// positive values add no roots.
			if (discriminant >= -1.0E-6f) {
				if (discriminant < 0.0) {
					discriminant = 0.0;
				}
				double twoRoot = Math.sqrt(discriminant) * 2.0;
				double base = 3.0 * a * a / 4.0 - b * 2.0;
				double plus = base + twoRoot;
				double minus = base - twoRoot;
				roots = new double[(plus >= 1.0E-6f ? 2 : 0) + (minus >= 1.0E-6f ? 2 : 0)];
				if (plus >= 1.0E-6f) {
					double half = Math.sqrt(plus) / 2.0;
					double offset = -a / 4.0;
					roots[0] = offset + half;
					roots[1] = offset - half;
					index = 2;
				}
				if (minus >= 1.0E-6f) {
					double half = Math.sqrt(minus) / 2.0;
					double offset = -a / 4.0;
					roots[index] = offset + half;
					roots[index + 1] = offset - half;
				}
			}
		}
		return roots;
	}

	public double[] solveRoots() {
		// degree() zeros negligible leading coefficients first; degree 1 solves c0 + c1 x = 0, so
		// {4, 2} gives -2, and degree 0 gives no roots.
		switch (this.degree()) {
			case 1: {
				return new double[]{-1.0 * ((double[]) this.payload)[0] / ((double[]) this.payload)[1]};
			}
			case 2: {
				return this.solveQuadratic();
			}
			case 3: {
				return this.solveCubic();
			}
			case 4: {
				return this.solveQuartic();
			}
			case 0: {
				return new double[]{};
			}
		}
		// Degrees above 4 reach this throw.
		throw new UnsupportedOperationException("Evaluating roots of that degree is not supported");
	}

	public InputStream wrapStream(InputStream inputStream) {
		Object current = this.payload;
		// An Inflater payload wraps the stream itself; any other payload must be a StreamCodec,
		// whose parameter configures a CodecInputStream.
		if (current instanceof Inflater) {
			return ((Inflater) current).wrap(inputStream);
		}
		return new CodecInputStream(inputStream, ((StreamCodec) this.payload).parameter());
	}

	public NodeBase buildCharPath(int charCode, int flags, BrushReader brush) {
		EmfPlusContext context = (EmfPlusContext) this.payload;
		PathData pathData = (PathData) ((ObjectList) ((ObjectTable) context.objects).paths).get(charCode);
		// A path index with no entry in the context's path table yields null instead of a node.
		if (pathData == null)
			return null;
		return this.finishPath(new LayoutItem(pathData.copy()), flags, brush);
	}

	public NodeBase buildArcPath(Rectangle rect, float startAngle, float sweepAngle, int n, BrushReader brush) {
		PathData pathData = new PathData();
		PathMarker drawBox = new PathMarker();
		CommonUtils.add(pathData.figures, drawBox);
		ArcShape arcShape = new ArcShape(rect, startAngle, sweepAngle);
		// The figure holds the arc and then a straight segment from the arc's end point back to
		// its start-angle point.
		drawBox.addArc(arcShape);
		PolylineSegment segment = new PolylineSegment();
		segment.points.add(arcShape.getEndPoint());
		segment.points.add(arcShape.pointAtStartAngle());
		CommonUtils.add(drawBox.segments, segment);
		LayoutItem ci = new LayoutItem(pathData);
		return this.finishPath(ci, n, brush);
	}

	public NodeBase buildPolyPath(Rectangle[] rects, int n, BrushReader brush) {
		LayoutItem ci = new LayoutItem(new PathData());
		for (Rectangle rect : rects) {
			// Each rectangle supplies the first figure of its own rectangle path, so every
			// rectangle ends up in one path styled once.
			PathMarker drawBox = PathData.ofRect(rect).figures.get(0);
			CommonUtils.add(ci.outline.figures, drawBox);
		}
		return this.finishPath(ci, n, brush);
	}

	public void applyPen(LayoutItem ci, int penIndex) {
		// Integer.MAX_VALUE means no pen, so the style is cleared and finishPath later supplies a
		// default ItemStyle.
		if (penIndex == Integer.MAX_VALUE) {
			ci.style = null;
			return;
		}
		EmfPlusContext context = (EmfPlusContext) this.payload;
		PenEntry pen = (PenEntry) ((ObjectList) ((ObjectTable) context.objects).pens).get(penIndex);
		ci.style = pen.pen;
		ci.border = pen.border;
		// The warned flag limits the unsupported-features warning to one per pen entry.
		if (pen.unsupported && !pen.warned) {
			((EmfPlusContext) this.payload).warn("EmfPlusPen object uses unsupported features.");
			pen.warned = true;
		}
	}

	public NodeBase buildCurve(long[] points, float tension, int n, BrushReader brush) {
		int count = points.length;
		// wrap the points around so the curve closes smoothly
		long[] wrapped = new long[points.length + 3];
		// For points p0..pn-1 the array becomes pn-1, p0..pn-1, p0, p1, so each point has
		// neighbours on both sides; smoothing starts at index 1 and covers count points.
		System.arraycopy(points, 0, wrapped, 1, points.length);
		wrapped[0] = points[points.length - 1];
		wrapped[points.length + 1] = wrapped[1];
		wrapped[points.length + 2] = wrapped[2];
		PathData pathData = FontUtils.createSmoothPath(wrapped, 1, count, tension);
		LayoutItem ci = new LayoutItem(pathData);
		return this.finishPath(ci, n, brush);
	}

	public NodeBase finishPath(LayoutItem ci, int penIndex, BrushReader brush) {
		// Fill is taken from the brush, if one is given, before the pen is applied.
		ci.fill = brush == null ? null : brush.getBrush();
		this.applyPen(ci, penIndex);
		ItemStyle pen = ci.style;
		// A missing style is replaced with a fresh ItemStyle stored on the item, so the stroke
		// renderer always gets options.
		ItemStyle pageSize = pen == null ? ci.style = new ItemStyle() : pen;
		ArrayList list = new ArrayList();
		FontUtils.createStrokeRenderer(ci, new Options(pageSize, false, false, false)).process(list, ci);
		if (list == null) {
			return ci;
		}
		// One produced node is returned as it is; several are wrapped together in a PartList.
		if (list.size() == 1) {
			return (NodeBase) list.get(0);
		}
		PartList partList = new PartList();
		partList.setItems(list);
		return partList;
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	// kind 4: the EMF+ context the paths are built in
	public Object context;
}
