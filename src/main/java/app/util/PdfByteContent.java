/*
 * An abstract PdfContent subclass that adds no members of its own.
 */
package app.util;

public abstract class PdfByteContent extends PdfContent {
}
