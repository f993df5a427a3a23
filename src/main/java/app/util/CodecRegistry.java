/*
 * Keeps an ordered list of codec providers, seeded with a CodePageProvider when the class loads,
 * and answers lookups by asking each provider in registration order.
 */
package app.util;

import java.util.ArrayList;
import java.util.List;

public abstract class CodecRegistry {
    public static final List<CodecRegistry> providers = new ArrayList<>(3);

    static {
        register(new CodePageProvider());
    }

    public abstract Integer parseId(String id);
    public abstract CharsetCoder findHandler(int varInt);

    /**
     * Returns the first non-null handler, or null when no provider knows the id.
     */
    public static CharsetCoder lookup(int varInt) {
        for (CodecRegistry provider : providers) {
            CharsetCoder provided = provider.findHandler(varInt);
            if (provided != null)
                return provided;
        }
        return null;
    }

    public static synchronized void register(CodecRegistry provider) {
        providers.add(provider);
    }
}
