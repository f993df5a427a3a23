package chart.xml;

// Package part names start with '/', zip entry names do not.
public final class PathUtil
{
	public static String toZipPath(String name)
	{
		return name.startsWith("/") ? name.substring(1) : name;
	}

	public static String fromZipPath(String name)
	{
		return name.startsWith("/") ? name : "/" + name;
	}
}
