package app.util;

public final class OperatorTable
extends TableBase {
    /**
     * Static, so every instance shares this map; it is filled once when the class loads.
     */
    public static OperatorMap table = new OperatorMap();

    static {
        table.put(0xF0B7, 0x2022, true);
        table.put(0x0000, 0x0020, true);
        table.put(0x22c3, 0x222a, true);  // n-ary union to union
        table.put(0x22c5, 0x2219, true);  // dot operator to bullet operator
    }

    public OperatorTable() {
        super(table);
    }
}
