/*
 * Writes samples through a writer built over a ByteSink: a PulseWriter for mode 1 and a BitWriter
 * for any other mode. sendPulses writes a run of true bits, a false terminator and a sign bit, and
 * needs the BitWriter. dispose releases the writer once.
 */
package app.util;

public final class SignalSender implements Disposable {
    public boolean closed;
    public final int mode;
    public Object writer;

    public SignalSender(final ByteSink sink, final int mode) {
        this.mode = mode;
        switch (mode) {
            case 0:
            default:
                writer = new BitWriter(sink, false);
                break;

            case 1:
                writer = new PulseWriter(sink, false);
        }
    }

    @Override
    public void dispose() {
        // Once closed is set, repeat calls do nothing. Only mode 1 has a PulseWriter.
        switch (mode == 1 ? 1 : 0) {
            case 0:
                // closed is set only after the close returns, so a failing close leaves it false
                // and a later dispose tries again.
                if (!closed) {
                    final BitWriter bitWriter = (BitWriter)writer;
                    bitWriter.sink.close();
                    closed = true;
                }
            break;

            default:
                if (!closed) {
                    final PulseWriter pulseWriter = (PulseWriter)writer;
                    pulseWriter.dispose();
                    closed = true;
                }
        }
    }

    /**
     * Zero writes one false bit and returns 1. Otherwise it writes |sample| true bits, a false
     * terminator and a sign bit that is true for negatives: -3 writes 1,1,1,0,1 and returns 5.
     * Short.MIN_VALUE negates to 32768 in int arithmetic, writing 32768 ones and returning 32770.
     */
    public int sendPulses(final short sample) {
        int n;
        if (sample == 0) {
            ((BitWriter)writer).write(false);
            n = 1;
        } else {
            final boolean sign = sample < 0;
            n = sign? -sample: sample;
            for (int i=0; i<n; i++) {
                ((BitWriter)writer).write(true);
            }
            // Terminator, then sign
            ((BitWriter)writer).write(false);
            ((BitWriter)writer).write(sign);
            n += 2;
        }
        return n;
    }
}
