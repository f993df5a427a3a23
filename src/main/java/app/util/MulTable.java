/*
 * Builds lookup tables for a size s clamped to 1 through 248 and shares them through a static
 * cache guarded by cacheLock. squares has 2s+1 entries that are symmetric around index s:
 * squares[s+i] and squares[s-i] both hold (s-i) squared, squares[s] holds s squared and both ends
 * stay zero. For s=3 this gives 0,1,4,9,4,1,0. products[k][c] holds squares[k] times c for c from
 * 0 to 255.
 */
package app.util;

import java.lang.reflect.Array;

public final class MulTable {
    public static IndexedMap<Tables> cache = new IndexedMap<Tables>();
    public static Object cacheLock = new Object();
    public int size;
    public int[] squares;
    public int[][] products;

    public MulTable(int val) {
        this.size = Math.min(Math.max(1, val), 248);
        Tables entry;
        synchronized (cacheLock) {
            entry = cache.get(this.size);
        }
        if (entry != null) {
            this.squares = entry.squares;
            this.products = entry.products;
            return;
        }
        // A cache miss builds the tables outside the lock, so two threads may build the same size
        // at once.
        this.squares = new int[(this.size * 2) + 1];
        this.products = (int[][])Array.newInstance(int.class, this.squares.length, 256);
        for (int i = 1; i < this.size; i++) {
            int loIdx = this.size - i;
            int hiIdx = this.size + i;
            this.squares[hiIdx] = loIdx * loIdx;
            this.squares[loIdx] = this.squares[hiIdx];
            for (int col = 0; col < 256; col++) {
                this.products[hiIdx][col] = this.squares[loIdx] * col;
                this.products[loIdx][col] = this.products[hiIdx][col];
            }
        }
        this.squares[this.size] = this.size * this.size;
        for (int col = 0; col < 256; col++) {
            this.products[this.size][col] = this.squares[this.size] * col;
        }
        Tables tables = new Tables(this.squares, this.products);
        synchronized (cacheLock) {
            // The first tables stored for a size are kept; a later builder keeps its own arrays
            // but does not replace the cached ones.
            boolean contains = cache.indexOf(this.size) >= 0;
            if (!contains) {
                cache.put(this.size, tables);
            }
        }
    }

    public static final class Tables {
        public int[] squares;
        public int[][] products;

        public Tables(int[] squares, int[][] products) {
            this.squares = squares;
            this.products = products;
        }
    }
}
