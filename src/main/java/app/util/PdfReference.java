package app.util;

/**
 * Indirect reference to a stream object.
 */
public class PdfReference {
}
