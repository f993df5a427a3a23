/*
 * Groups a list of layout entries and two string lists, all created empty with each instance.
 */
package app.util;

import java.util.ArrayList;

/**
 * Container for three pre-allocated ArrayLists.
 */
public final class LayoutLists {

    public ArrayList<LayoutEntry> elements = new ArrayList<>();
    public ArrayList<String> keys = new ArrayList<>();
    public ArrayList<String> values = new ArrayList<>();

}
