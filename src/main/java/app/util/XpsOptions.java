package app.util;

// XPS export options: the generator named in a comment of each page.
public class XpsOptions
{
	public String generator;
}
