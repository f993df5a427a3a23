package app.util;

// Names and numbers of one code page; javaName, when set, is the name the JDK knows it by.
public final class CharsetSpec
{
	public int codePage;
	public String name;
	public String bodyName;
	public String headerName;
	public String webName;
	public int windowsCodePage;
	public String javaName;

	public CharsetSpec(int codePage, String name, String bodyName, String headerName, String webName, int windowsCodePage)
	{
		this.codePage = codePage;
		this.name = name;
		this.bodyName = bodyName;
		this.headerName = headerName;
		this.webName = webName;
		this.windowsCodePage = windowsCodePage;
	}

	public CharsetSpec(int codePage, String name, String bodyName, String headerName, String webName, int windowsCodePage, String javaName)
	{
		this(codePage, name, bodyName, headerName, webName, windowsCodePage);
		this.javaName = javaName;
	}
}
