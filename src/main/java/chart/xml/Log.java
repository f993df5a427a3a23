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
}
