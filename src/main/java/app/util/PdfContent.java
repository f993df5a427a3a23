/*
 * An abstract base with no members, extended by PdfByteContent.
 */
package app.util;

public abstract class PdfContent {
}
