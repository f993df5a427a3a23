/*
 * Holds a text value with a ready flag, read from a token stream, plus a static helper that packs
 * byte arrays into one length-prefixed buffer. read skips a one- or two-byte prefix, decodes the
 * next value as a TextValue and copies its text and flag; setText keeps text non-null.
 */
package app.codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

import app.util.Log2;

import chart.xml.TextValue;
import chart.xml.TokenInput;
import chart.xml.ValueReader;

public final class PrefixedString {
    public boolean ready;
    public String text = "";

    public PrefixedString() {
    }

    public PrefixedString(String text, boolean ready) {
        this.text = text;
        this.ready = ready;
    }

    /**
     * The first byte is consumed either way; when it isn't 67 a second byte is also discarded. The
     * decoded value must be a TextValue or the cast throws.
     */
    public static PrefixedString read(TokenInput input) {
        if (input.readByte() != 67) {
            input.readByte();
        }
        TextValue value = (TextValue) ValueReader.read(input);
        PrefixedString prefixedString = new PrefixedString();
        prefixedString.setText(value.getText());
        prefixedString.ready = value.isReady();
        return prefixedString;
    }

    /**
     * Null becomes the empty string, so text is never null after this call.
     */
    public void setText(String text) {
        this.text = text != null ? text : "";
    }

    // Writes each array as a five-digit decimal length followed by its bytes.
    public static byte[] packArrays(byte[]... arrays) {
        // No arrays gives null rather than an empty buffer.
        if (arrays.length == 0) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        DataOutputStream dataOutputStream = null;
        byte[] result = null;
        try {
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                for (byte[] array : arrays) {
                    int length = array.length;
                    // %05d sets only a minimum width, so lengths over 99999 take more digits.
                    // Lengths 3 and 12 give "00003", 3 bytes, "00012", 12 bytes: 25 bytes in all.
                    dataOutputStream.write(String.format(Locale.ROOT, "%05d", Integer.valueOf(length)).getBytes());
                    dataOutputStream.write(array);
                }
                dataOutputStream.flush();
                result = byteArrayOutputStream.toByteArray();
            } catch (Exception e) {
                Log2.logSevere(e);
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                    return result;
                } catch (Exception ignored) {
                    return result;
                }
            }
            return result;
        } catch (Throwable error) {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            if (dataOutputStream != null) {
                try {
                    dataOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            throw error;
        }
    }
}
