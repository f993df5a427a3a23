/*
 * Holds a stack of ParseFrame objects, each with its own state, and advances parsing through the
 * top frame, discarding exhausted frames above the bottom one.
 */
package chart.xml;

public final class ParseStack {
    public app.util.ArrayStack<ParseFrame> frames;

    public ParseStack() {
        frames = new app.util.ArrayStack<ParseFrame>();
    }

    public ParseStack(ParseState startState) {
        frames = new app.util.ArrayStack<ParseFrame>();
        frames.push(new ParseFrame(startState));
    }

    public int depth() {
        return frames.size();
    }

    /**
     * If the top frame cannot advance and other frames lie below it, the top frame is popped and
     * the next one tries the same token. The bottom frame is never popped, so its result is
     * returned.
     */
    public boolean advance(boolean isToken) {
        while (true) {
            boolean advanced = peekFrame().advance(isToken);

            if (advanced || frames.size() <= 1) {
                return advanced;
            } else {
                frames.pop();
            }
        }
    }

    public StackEntry popFrame() {
        return (StackEntry) frames.pop();
    }

    public ParseFrame peekFrame() {
        return frames.peek();
    }

    public StateNode topState() {
        return peekFrame().state;
    }
}
