package app.util;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

// Writes elements, attributes and text as UTF-8 markup to a stream.
public class MarkupWriter
{
	public InputSource out;
	public boolean declaration;
	public ArrayDeque<String> open = new ArrayDeque<>();
	// the last start tag still waits for its '>'
	public boolean tagOpen;

	public MarkupWriter(InputSource out, boolean declaration)
	{
		this.out = out;
		this.declaration = declaration;
	}

	public void startDocument()
	{
		if(declaration)
			write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
	}

	public void endDocument()
	{
		while(!open.isEmpty())
			endElement(true);
	}

	public void startElement(String name)
	{
		closeTag();
		write("<" + name);
		open.push(name);
		tagOpen = true;
	}

	public void attribute(String name, String value)
	{
		write(" " + name + "=\"" + escape(value).replace("\"", "&quot;") + "\"");
	}

	// full writes an end tag even for an empty element, which otherwise closes as "/>"
	public void endElement(boolean full)
	{
		String name = open.pop();
		if(tagOpen && !full)
			write("/>");
		else
			write((tagOpen? ">" : "") + "</" + name + ">");
		tagOpen = false;
	}

	public void writeRaw(String text, boolean escape)
	{
		closeTag();
		write(escape? escape(text) : text);
	}

	// The fragment's text, its XML declaration dropped when asked.
	public void appendFragment(FragmentSource fragment, boolean skipDeclaration)
	{
		String text = fragment.text();
		if(skipDeclaration && text.startsWith("<?xml"))
			text = text.substring(text.indexOf("?>") + 2);
		writeRaw(text, false);
	}

	public void close()
	{
		closeTag();
		out.flush();
	}

	private void closeTag()
	{
		if(tagOpen)
			write(">");
		tagOpen = false;
	}

	private void write(String s)
	{
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.write(b, 0, b.length);
	}

	private static String escape(String s)
	{
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
