/*
 * Holds a text, its normalized form and a case-matching flag, with setText keeping the two forms
 * in step. equals accepts each form when it is equal or when Messages.matches with mode 5 accepts
 * it, and also requires equal matchCase flags.
 */
package chart.xml;

import app.util.Hashing;
import app.util.Messages;
import base.Checks;

public final class TextRef implements Cloneable {
    public boolean matchCase = true;

    public String rawText;
    public String normalizedText;

    public final TextRef copy() {
        try {
            return (TextRef) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public final void setText(String text) {
        rawText = text;
        normalizedText = TextNormalizer.normalize(text);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!Checks.sameType(this, obj)) return false;
        TextRef other = (TextRef) obj;

        if (!Checks.areEqual(normalizedText, other.normalizedText)
                && (normalizedText == null || !Messages.matches(normalizedText, other.normalizedText, 5))) {
            return false;
        }
        if (!Checks.areEqual(rawText, other.rawText)
                && (rawText == null || !Messages.matches(rawText, other.rawText, 5))) {
            return false;
        }
        // The XOR is false only when both flags agree, so this returns true exactly then.
        return !(matchCase ^ other.matchCase);
    }

    @Override
    public final int hashCode() {
        int h = 0;
        // A null text adds nothing; the flag's hash is always mixed in.
        if (normalizedText != null) h ^= normalizedText.hashCode();
        if (rawText != null) h ^= rawText.hashCode();
        return h ^ Hashing.hash(matchCase);
    }
}
