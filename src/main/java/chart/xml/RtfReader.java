/*
 * Reads RTF in one pass: plain and escaped characters collect in a text buffer, and each brace or
 * control word first flushes that buffer to the current group's owner. Braces open and close
 * groups on the handler stack. handleWord decides whether a word starts a destination, silences an
 * ignorable group or goes to the owner.
 */
package chart.xml;

import java.util.HashMap;

/**
 * Reads RTF text into an RtfDocument. Groups and destinations go through a stack of handlers;
 * control words and text go to the handler that owns the current group.
 */
public class RtfReader
{
	// The destination words known here and the ids the handlers switch on.
	public static final HashMap<String, Integer> DESTINATIONS = new HashMap<>();

	/**
	 * read fills and returns this one document, so a second read on the same reader adds to it.
	 */
	public RtfDocument document = new RtfDocument();
	public DocumentBuilder builder;
	public HandlerStack handlers;
	public TableState tableState = new TableState();
	public HashMap<Integer, String> references = new HashMap<>();
	public HashMap<Integer, String> namespaces = new HashMap<>();
	public String authorName;
	public String elementName;
	public LoadOptions options;
	public Log log = new Log();
	// the token being handled
	public RtfToken token;

	public RtfReader(LoadOptions options)
	{
		this.options = options;
		builder = new DocumentBuilder(this);
		handlers = new HandlerStack(this, new RootHandler(this));
	}

	public Log getLog()
	{
		return log;
	}

	public void warn(int level, String message)
	{
		log.write(level, 0, message);
	}

	public RtfDocument read(String rtf)
	{
		StringBuilder text = new StringBuilder();
		int n = rtf.length();
		int i = 0;
		while (i < n)
		{
			char ch = rtf.charAt(i++);
			// Raw line breaks carry no content in RTF.
			if (ch == '\r' || ch == '\n')
				continue;
			if (ch != '{' && ch != '}' && ch != '\\')
			{
				text.append(ch);
				continue;
			}
			if (ch == '\\' && i < n)
			{
				char next = rtf.charAt(i);
				if (next == '\\' || next == '{' || next == '}')
				{
					text.append(next);
					i++;
					continue;
				}
				if (next == '\'' && i + 2 < n)
				{
					// This needs both hex digits to be present; \'41 becomes char 65, 'A'.
					text.append((char) Integer.parseInt(rtf.substring(i + 1, i + 3), 16));
					i += 3;
					continue;
				}
				if (next == 'u' && i + 1 < n && (Character.isDigit(rtf.charAt(i + 1)) || rtf.charAt(i + 1) == '-'))
				{
					int end = i + 2;
					while (end < n && Character.isDigit(rtf.charAt(end)))
						end++;
					text.append((char) Integer.parseInt(rtf.substring(i + 1, end)));
					// One space ending the number is consumed with it.
					i = end < n && rtf.charAt(end) == ' ' ? end + 1 : end;
					// the one-character stand-in after \\u
					if (i < n)
						i = rtf.charAt(i) == '\\' && i + 1 < n && rtf.charAt(i + 1) == '\'' ? i + 4 : i + 1;
					continue;
				}
			}
			// Pending text must reach the group it was written in before a brace changes the
			// group.
			flush(text);
			if (ch == '{')
				handlers.open();
			else if (ch == '}')
				handlers.close();
			else if (i < n)
				i = readWord(rtf, i);
		}
		flush(text);
		return document;
	}

	// A control word or symbol after the backslash; the index after it.
	public int readWord(String rtf, int i)
	{
		int n = rtf.length();
		int start = i;
		if (!Character.isLetter(rtf.charAt(i)))
		{
			// \* returns without clearing fresh, so the next word is still the group's first.
			if (rtf.charAt(i) == '*')
				handlers.peek().ignorable = true;
			else
				handleWord(new RtfToken("\\" + rtf.charAt(i), 1));
			return i + 1;
		}
		while (i < n && Character.isLetter(rtf.charAt(i)))
			i++;
		String name = "\\" + rtf.substring(start, i);
		int digits = i;
		if (i < n && rtf.charAt(i) == '-')
			i++;
		while (i < n && Character.isDigit(rtf.charAt(i)))
			i++;
		// \fs24 gives \fs with parameter 24, and \b alone gives 1.
		RtfToken word = new RtfToken(name, i > digits ? Integer.parseInt(rtf.substring(digits, i)) : 1);
		if (i < n && rtf.charAt(i) == ' ')
			i++;
		handleWord(word);
		return i;
	}

	public void handleWord(RtfToken word)
	{
		GroupState state = handlers.peek();
		// Only the first word of a group, before any text, can open a destination.
		boolean fresh = state.fresh;
		state.fresh = false;
		if (state.skip)
			return;
		token = word;
		Integer id = DESTINATIONS.get(word.getName());
		// A known destination wins over \*. An unknown word after \* marks the group skipped, and
		// the group's later words and text are then dropped.
		if (id != null && fresh)
			handlers.push(new Destination(word.getName(), id));
		else if (state.ignorable && fresh)
			state.skip = true;
		else
			state.owner.onControlWord(word);
	}

	public void flush(StringBuilder text)
	{
		// An empty buffer changes nothing, not even fresh.
		if (text.length() == 0)
			return;
		GroupState state = handlers.peek();
		state.fresh = false;
		if (!state.skip && state.owner.isActive())
		{
			token = new RtfToken(text.toString());
			state.owner.onText(token);
		}
		// The buffer is emptied even when the text was dropped.
		text.setLength(0);
	}

	static
	{
		// Words and ids pair by position, so both arrays must keep the same order and length. The
		// header and footer words get 81 to 86, the ids RootHandler.getChildHandler tests.
		String[] words = { "\\rtf", "\\fonttbl", "\\colortbl", "\\stylesheet", "\\nesttableprops", "\\shppict",
				"\\fldinst", "\\fldrslt", "\\object", "\\objdata", "\\objclass", "\\result", "\\bkmkstart",
				"\\bkmkend", "\\annotation", "\\atnauthor", "\\atnid", "\\atrfstart", "\\atrfend", "\\footnote",
				"\\field", "\\listtext", "\\listtable", "\\pict", "\\xmlopen", "\\xmlclose", "\\xmlattr",
				"\\xmlattrname", "\\xmlattrvalue", "\\levelnumbers", "\\leveltext", "\\info", "\\userprops",
				"\\formfield", "\\ffdata", "\\themedata", "\\colorschememapping", "\\datastore", "\\picprop", "\\header", "\\footer", "\\headerl", "\\headerr", "\\footerl", "\\footerr" };
		int[] ids = { 0, 1, 2, 3, 40, 43, 53, 54, 55, 56, 57, 58, 59, 60, 72, 73, 74, 77, 78, 80, 89, 103, 106, 118,
				123, 124, 127, 128, 129, 130, 132, 138, 139, 232, 236, 256, 257, 258, 100, 81, 82, 83, 84, 85, 86 };
		for (int i = 0; i < words.length; i++)
			DESTINATIONS.put(words[i], ids[i]);
	}
}
