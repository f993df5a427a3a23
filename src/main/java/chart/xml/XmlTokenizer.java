/*
 * parse decodes what is left of input as UTF-8 and scans it with the shared cursor pos, which
 * startTag, reference, skipSpace and find move or read. Characters and resolved references gather
 * in one buffer, which is emitted as a single TEXT token when markup other than CDATA begins and
 * again at the end. find throws IllegalStateException when a delimiter is missing.
 */
package chart.xml;

import java.nio.charset.StandardCharsets;

import app.util.InputSource;
import common.EntityTable;

/**
 * Splits UTF-8 XML bytes into tokens for a recorder: tags, attributes, text (CDATA included),
 * comments and processing instructions. A DOCTYPE is skipped. flags picks the kinds recorded.
 */
public final class XmlTokenizer
{
	/**
	 * Kinds are separate bits so flags can combine them: START | TEXT, which is 9, records only
	 * start tags and text.
	 */
	public static final int START = 1;
	public static final int END = 2;
	public static final int ATTRIBUTE = 4;
	public static final int TEXT = 8;
	public static final int COMMENT = 16;
	public static final int INSTRUCTION = 32;
	// option: drop whitespace-only text
	public static final int TRIM = 1;
	// feature: tabs and line breaks in attribute values become spaces
	public static final int NORMALIZE = 1;

	public InputSource input;
	public XmlRecorder recorder;
	public EntityTable entities;
	public boolean resolveEntities;
	public int flags;
	public int options;
	public int features;
	public String source;
	public int pos;

	public XmlTokenizer(InputSource input, XmlRecorder recorder, EntityTable entities, boolean resolveEntities, int flags, int options, int features)
	{
		this.input = input;
		this.recorder = recorder;
		this.entities = entities;
		this.resolveEntities = resolveEntities;
		this.flags = flags;
		this.options = options;
		this.features = features;
	}

	public void parse()
	{
		byte[] bytes = new byte[(int) (input.length() - input.getPosition())];
		input.readFully(bytes);
		source = new String(bytes, StandardCharsets.UTF_8);
		pos = 0;
		StringBuilder text = new StringBuilder();
		while (pos < source.length())
		{
			char c = source.charAt(pos);
			if (c == '&')
			{
				reference(text);
				continue;
			}
			if (c != '<')
			{
				text.append(c);
				pos++;
				continue;
			}
			// CDATA content joins the text buffer unresolved, so a<![CDATA[&]]>b becomes one TEXT
			// token a&b.
			if (source.startsWith("<![CDATA[", pos))
			{
				int end = find("]]>", pos + 9);
				text.append(source, pos + 9, end);
				pos = end + 3;
				continue;
			}
			flushText(text);
			if (source.startsWith("<!--", pos))
			{
				int end = find("-->", pos + 4);
				emit(COMMENT, null, source.substring(pos + 4, end));
				pos = end + 3;
			}
			else if (source.startsWith("<?", pos))
			{
				int end = find("?>", pos + 2);
				String body = source.substring(pos + 2, end);
				int space = nameEnd(body, 0);
				// The target ends at whitespace, '/', '>' or '?'; <?xml version="1.0"?> gives the
				// name xml and the value version="1.0".
				emit(INSTRUCTION, body.substring(0, space), body.substring(space).trim());
				pos = end + 2;
			}
			else if (source.startsWith("<!", pos))
			{
				// a DOCTYPE, with any internal subset in brackets
				int depth = 0;
				// depth counts brackets, so a '>' inside the internal subset does not end the
				// declaration.
				for (pos += 2; source.charAt(pos) != '>' || depth > 0; pos++)
				{
					char d = source.charAt(pos);
					depth += d == '[' ? 1 : d == ']' ? -1 : 0;
				}
				pos++;
			}
			else if (source.startsWith("</", pos))
			{
				int end = find(">", pos + 2);
				emit(END, source.substring(pos + 2, end).trim(), null);
				pos = end + 1;
			}
			else
				startTag();
		}
		flushText(text);
	}

	void startTag()
	{
		int end = nameEnd(source, ++pos);
		String name = source.substring(pos, end);
		// START comes before the tag's ATTRIBUTE tokens, and a self-closing tag adds END, so <a/>
		// is recorded like <a></a>.
		emit(START, name, null);
		pos = end;
		while (true)
		{
			skipSpace();
			char c = source.charAt(pos);
			if (c == '>')
			{
				pos++;
				return;
			}
			if (c == '/')
			{
				pos = find(">", pos) + 1;
				emit(END, name, null);
				return;
			}
			int eq = find("=", pos);
			String attr = source.substring(pos, eq).trim();
			pos = eq + 1;
			skipSpace();
			// The character after '=' opens the value, which ends at the next same character.
			char quote = source.charAt(pos++);
			int close = find(String.valueOf(quote), pos);
			StringBuilder value = new StringBuilder();
			while (pos < close)
			{
				char v = source.charAt(pos);
				if (v == '&')
				{
					reference(value);
					continue;
				}
				// With the NORMALIZE feature each tab, CR or LF becomes one space, so CRLF becomes
				// two.
				boolean space = (features & NORMALIZE) != 0 && (v == '\t' || v == '\n' || v == '\r');
				value.append(space ? ' ' : v);
				pos++;
			}
			pos = close + 1;
			emit(ATTRIBUTE, attr, value.toString());
		}
	}

	// &name; from the tables, &#n; and &#xh; as code points; others stay as written
	void reference(StringBuilder out)
	{
		int semi = source.indexOf(';', pos);
		// With resolution off or no later ';', the '&' stays literal and scanning resumes at the
		// next character.
		if (!resolveEntities || semi < 0)
		{
			out.append('&');
			pos++;
			return;
		}
		String name = source.substring(pos + 1, semi);
		int c;
		// &#x41; and &#65; both give A; digits that don't parse throw NumberFormatException.
		if (name.startsWith("#x"))
			c = Integer.parseInt(name.substring(2), 16);
		else if (name.startsWith("#"))
			c = Integer.parseInt(name.substring(1));
		else
		{
			// The document's table is asked first, then XmlEntities.ENTITIES; a negative code
			// means the name is unknown.
			c = entities.get(name);
			if (c < 0)
				c = XmlEntities.ENTITIES.get(name);
		}
		// An unknown name keeps the '&' and rescans the rest as text, so &foo; stays as written.
		if (c < 0)
		{
			out.append('&');
			pos++;
			return;
		}
		out.appendCodePoint(c);
		pos = semi + 1;
	}

	void flushText(StringBuilder text)
	{
		String s = text.toString();
		text.setLength(0);
		// With the TRIM option, whitespace-only text is dropped; the buffer is cleared either way.
		if (s.isEmpty() || ((options & TRIM) != 0 && s.trim().isEmpty()))
			return;
		emit(TEXT, null, s);
	}

	void emit(int kind, String name, String value)
	{
		if ((flags & kind) != 0)
			recorder.record(kind, name, value);
	}

	void skipSpace()
	{
		while (Character.isWhitespace(source.charAt(pos)))
			pos++;
	}

	int find(String s, int from)
	{
		int i = source.indexOf(s, from);
		if (i < 0)
			throw new IllegalStateException("Unexpected end of XML at " + from);
		return i;
	}

	/**
	 * From 0, nameEnd("a b/>") is 1 and nameEnd("ab/>") is 2.
	 */
	static int nameEnd(String s, int from)
	{
		int i = from;
		while (i < s.length() && !Character.isWhitespace(s.charAt(i)) && "/>?".indexOf(s.charAt(i)) < 0)
			i++;
		return i;
	}
}
