/*
 * Sorts OrderedElement lists by getOrder and breaks ties by each element's position before
 * sorting; sortByOrder captures those positions in a snapshot list that it hands to the
 * comparator.
 */
package chart.xml;

import java.util.ArrayList;
import java.util.Collections;

public final class ElementOrderComparator<T extends OrderedElement> implements java.util.Comparator {

    public ArrayList<OrderedElement> order;

    public ElementOrderComparator(ArrayList<OrderedElement> order) {
        this.order = order;
    }

    /**
     * Example: elements A, B, C with orders 2, 1, 2 sort to B, A, C. ArrayList.indexOf uses equals
     * and scans linearly, so elements that are equal share the first matching index.
     */
    public static <T extends OrderedElement> void sortByOrder(ArrayList<T> elements) {
        ArrayList<OrderedElement> order = new ArrayList<>();
        for (T item : elements)
            order.add(item);
        Collections.sort(elements, new ElementOrderComparator<T>(order));
    }

    // Orders by element order first, then by the original position in the list.
    @Override
    public final int compare(Object o1, Object o2) {
        try {
            T ele1 = (T)o1;
            T ele2 = (T)o2;

            int z = support.Util.compare(ele1.getOrder(), ele2.getOrder());
            if (z == 0)
                z = support.Util.compare(order.indexOf(ele1), order.indexOf(ele2));
            return z;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
