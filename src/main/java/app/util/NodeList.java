/*
 * Wraps an ArrayList of Node values tagged with an int kind; both constructor branches create an
 * empty list.
 */
package app.util;

import java.util.ArrayList;

public final class NodeList {
    public final int kind;
    public ArrayList<Node> items;

    public NodeList(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0: {
                this.items = new ArrayList<>();
                break;
            }
            default: {
                this.items = new ArrayList<>();
            }
        }
    }

    public final int size() {
        switch (kind) {
            case 0: {
                return this.items.size();
            }
            default: {
                return this.items.size();
            }
        }
    }

    public Node get(int index) {
        return this.items.get(index);
    }

    /**
     * Each item is followed by a space: items a and b give "[a b ]", and an empty list gives "[]".
     */
    public void writeTo(StringBuilder f) {
        f.append("[");
        for (int i = 0; i < this.items.size(); i++) {
            f.append(this.items.get(i));
            f.append(" ");
        }
        f.append("]");
    }
}
