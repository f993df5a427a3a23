/*
 * Holds a name as an optional prefix plus a local part; an empty prefix is stored as null by both
 * the constructor and reset. equals compares both strings by reference, so equal text in distinct
 * string objects does not match. The hash is computed lazily, cached in a volatile field and
 * cleared by reset. Names without a prefix sort before prefixed names; prefixed names sort by
 * prefix, and ties fall back to the local part.
 */
package app.util;

public final class QName implements Comparable {
    /**
     * Zero means not yet computed, so a hash that really is zero is recomputed on every call.
     */
    public volatile int hash = 0;
    public String localPart;
    public String prefix;

    @Override
    public final int compareTo(Object obj) {
        QName that = (QName)obj;
        // For example, "a" compared with "x:a" returns -1 because the unprefixed name sorts first.
        if (that.prefix == null || that.prefix.length() == 0) {
            if (this.prefix != null && this.prefix.length() > 0) {
                return 1;
            }
        } else {
            if (this.prefix == null || this.prefix.length() == 0) {
                return -1;
            }
            int prefixCmp = this.prefix.compareTo(that.prefix);
            if (prefixCmp != 0) {
                return prefixCmp;
            }
        }
        return this.localPart.compareTo(that.localPart);
    }

    public QName(String prefix, String localPart) {
        this.localPart = localPart;
        this.prefix = (prefix == null || prefix.length() != 0) ? prefix : null;
    }

    /**
     * With prefixed set, the prefix must be the same object as the literal "xml" and the local
     * part the same object as name. Otherwise the local part must be "xml:" followed by name; for
     * example "xml:lang" has length 8, which is 4 plus the 4 characters of "lang".
     */
    public final boolean isXmlPrefix(boolean prefixed, String name) {
        boolean matches = false;
        if (prefixed) {
            if ("xml" == this.prefix && this.localPart == name) {
                matches = true;
            }
        } else if (this.localPart.length() == name.length() + 4 && this.localPart.startsWith("xml:")) {
            matches = this.localPart.endsWith(name);
        }
        return matches;
    }

    public final QName reset(String prefix, String localPart) {
        this.localPart = localPart;
        this.prefix = (prefix == null || prefix.length() != 0) ? prefix : null;
        // Clearing the cached hash makes the next hashCode call recompute it for the new strings.
        this.hash = 0;
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof QName)) {
            return false;
        }
        QName qName = (QName)obj;
        if (this.localPart != qName.localPart || this.prefix != qName.prefix) {
            result = false;
            return result;
        }
        result = true;
        return result;
    }

    @Override
    public final int hashCode() {
        int result = this.hash;
        if (result == 0) {
            // The local part's hash is XORed with the prefix's hash when there is a prefix.
            result = this.localPart.hashCode();
            if (this.prefix != null) {
                result ^= this.prefix.hashCode();
            }
            this.hash = result;
        }
        return result;
    }

    @Override
    public final String toString() {
        if (this.prefix == null || this.prefix.length() == 0) {
            return this.localPart;
        }
        // The buffer is sized exactly for the prefix, the colon and the local part.
        return new StringBuilder(this.prefix.length() + 1 + this.localPart.length()).append(this.prefix).append(':').append(this.localPart).toString();
    }
}
