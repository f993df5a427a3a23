/*
 * Element that holds a list of child elements. Visiting it visits each child in index order. add
 * appends a non-null element and returns its index.
 */
package app.util;

import app.oaid.VivoOaidProvider;
import core.Lang;
import java.util.ArrayList;

public abstract class ElementList<TElement extends Element> extends Element implements Cloneable {

    public ArrayList<TElement> elements;

    public ElementList() {
        elements = new ArrayList<>();
    }

    @Override
    public void visit(VivoOaidProvider visitor) {
        for(int i = 0; i < this.size(); ++i) {
            get(i).visit(visitor);
        }
    }

    public final int size() {
        return elements.size();
    }

    public final TElement get(int i) {
        return elements.get(i);
    }

    public int add(TElement element) {
        if (element == null) {
            // null elements are not added
            return -1;
        }

        Lang.addItem(elements, element);
        // The returned index is the position of the appended element, for example 0 for the first
        // add.
        return elements.size() - 1;
    }
}
