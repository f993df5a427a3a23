package app.util;

import java.util.ArrayList;

/**
 * A growable list of items.
 */
public class ItemList<T> extends ArrayList<T>
{
}
