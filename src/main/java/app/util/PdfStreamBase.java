/*
 * An abstract base whose subclasses must supply their PdfContent through getContent.
 */
package app.util;

public abstract class PdfStreamBase {
	public abstract PdfContent getContent();
}
