package chart.xml;

public final class DataPointStyle extends ControlHandler {
    public DataPointStyle(HandlerContext context) {
        super(context);
    }

    @Override
    public final void complete() {
        // Tokens 81–86 are the ones process maps to cursor selections 0–5. On completion the
        // cursor advances twice, and a current entry of kind 8 is closed first.
        switch (token().id) {
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
                PointCursor cursor = context.cursor;
                if (cursor.current().kind() == 8) {
                    cursor.close();
                }
                cursor.current();
                cursor.advance();
                cursor.current().kind();
                cursor.advance();
                return;
            default:
                super.complete();
        }
    }

    @Override
    public final void process(Step step) {
        switch (token().id) {
            case 81:
                context.cursor.select(0);
                break;
            case 82:
                context.cursor.select(1);
                break;
            case 83:
                context.cursor.select(2);
                break;
            case 84:
                context.cursor.select(3);
                break;
            case 85:
                context.cursor.select(4);
                break;
            case 86:
                context.cursor.select(5);
                break;
            default:
                super.process(step);
        }
    }
}
