/*
 * Declares callbacks for tagged bytes, input fragments and a level.
 */
package app.util;

public interface OutputSink {
    void writeData(String tag, byte[] bytes);

    void writeFragment(InputSource inputSource);

    void setLevel(int level);
}
