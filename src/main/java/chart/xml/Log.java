package chart.xml;

import java.util.ArrayList;

// Warnings met while reading, each as "source code: text".
public final class Log
{
	public ArrayList<String> entries = new ArrayList<>();

	public void write(int source, int code, String text)
	{
		entries.add(source + " " + code + ": " + text);
	}

	// The text with {0}, {1}... replaced by args.
	public void log(int source, int code, String format, Object... args)
	{
		write(source, code, app.util.Messages.format(format, args));
	}
}
