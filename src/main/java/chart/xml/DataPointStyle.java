/*
 * Handles RTF groups whose destination id is 81 to 86: opening one selects builder slot 0 to 5 in
 * the same order, and closing one closes the builder's open nodes. Groups with any other
 * destination go to the base handler unchanged.
 */
package chart.xml;

public final class DataPointStyle extends ControlHandler {
    public DataPointStyle(RtfReader context) {
        super(context);
    }

    @Override
    public final void onGroupEnd() {
        switch (getState().destination.id) {
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
                DocumentBuilder cursor = reader.builder;
                // A current node of type 8 adds one more close, so three levels end instead of
                // two.
                if (cursor.current().getNodeType() == 8) {
                    cursor.closeCurrent();
                }
                cursor.current();
                cursor.closeCurrent();
                cursor.current().getNodeType();
                cursor.closeCurrent();
                return;
            default:
                super.onGroupEnd();
        }
    }

    @Override
    public final void onGroupStart(RtfToken step) {
        switch (getState().destination.id) {
            case 81:
                reader.builder.select(0);
                break;
            case 82:
                reader.builder.select(1);
                break;
            case 83:
                reader.builder.select(2);
                break;
            case 84:
                reader.builder.select(3);
                break;
            case 85:
                reader.builder.select(4);
                break;
            case 86:
                reader.builder.select(5);
                break;
            default:
                super.onGroupStart(step);
        }
    }
}
