/*
 * PathUtils string helpers are checked: replacing or dropping an extension, resolving a child
 * against a directory, and splitting a path into base name, extension, parent and file name.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PathUtilsTest
{
	@Test
	public void splitsAndJoinsPaths()
	{
		assertEquals("docs/scan.pdf", PathUtils.withExtension("docs/scan.jpg", ".pdf"));
		assertEquals("docs/scan", PathUtils.withExtension("docs/scan.jpg", ""));
		// The dot in the directory name is not taken as an extension, so the new one is appended.
		assertEquals("a.b/c.pdf", PathUtils.withExtension("a.b/c", ".pdf"));
		assertEquals("docs/scan.jpg", PathUtils.resolve("docs", "scan.jpg"));
		// An absolute child replaces the base directory entirely.
		assertEquals("/abs/x", PathUtils.resolve("docs", "/abs/x"));
		assertEquals("scan", PathUtils.baseName("docs/scan.jpg"));
		assertEquals(".jpg", PathUtils.extensionOf("docs/scan.jpg"));
		assertEquals("docs", PathUtils.parentPath("docs/scan.jpg"));
		assertEquals("", PathUtils.fileName("docs/"));
	}
}
