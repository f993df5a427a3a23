/*
 * Holds one DocumentBuilderFactory per thread, created on that thread's first use.
 */
package app.util;

import javax.xml.parsers.DocumentBuilderFactory;

public final class XmlHolder
{
	public static final ThreadLocal<DocumentBuilderFactory> FACTORY = ThreadLocal.withInitial(DocumentBuilderFactory::newInstance);
}
