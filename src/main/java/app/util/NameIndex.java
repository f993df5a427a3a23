/*
 * Fills a keyed list from spec, adding each FontMetrics under its own name field.
 */
package app.util;

public final class NameIndex {

    public KeyedList<FontMetrics> index = new KeyedList<>(0);

    public NameIndex(String name, Iterable<FontMetrics> spec) {
        for (FontMetrics fontSelector : spec) {
            index.add(fontSelector.name, fontSelector, false);
        }
    }
}
