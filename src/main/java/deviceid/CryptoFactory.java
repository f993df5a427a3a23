/*
 * Combines several unrelated roles chosen by the implemented interfaces. It is a token filter that
 * decides when a separator character is skipped while matching a number template and that tidies
 * argument token lists. It is also a factory for JCA crypto engines, an event listener whose
 * callbacks all do nothing, two index tables of fixed constants, and a coordinate converter whose
 * formula depends on kind. The only state is the final kind, set by one of two constructors, and
 * among the shown methods only convert reads it. Every index method shown returns its ordinal plus
 * five, from firstIndex 6 up to fiftySixthIndex 61.
 */
package deviceid;

import app.util.BinaryReader;
import app.util.Failure;
import app.util.Hint;
import app.util.InputSource;
import app.util.LocaleSource;
import app.util.NumberFormats;
import app.util.NumberSymbols;
import app.util.Progress;
import app.util.Table;
import app.util.Timing;

import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.NoSuchPaddingException;

import builders.DefaultTableBuilder;
import chart.xml.ArgumentToken;
import chart.xml.BuilderConfig;
import chart.xml.Connection;
import chart.xml.CryptoProvider;
import chart.xml.EventListener;
import chart.xml.Frame;
import chart.xml.Notice;
import chart.xml.PrefixToken;
import chart.xml.PunctuationToken;
import chart.xml.QuoteToken;
import chart.xml.Request;
import chart.xml.Response;
import chart.xml.SeparatorPolicy;
import chart.xml.SeparatorToken;
import chart.xml.Session;
import chart.xml.SpacerToken;
import chart.xml.TableBuilder;
import chart.xml.TokenContext;
import chart.xml.TokenFilter;
import chart.xml.TokenValue;
import chart.xml.Transfer;
import chart.xml.WordToken;
import geo.CoordinateConverter;
import indexing.IndexTable;
import indexing.SecondaryIndexTable;
import support.MathUtil;

public class CryptoFactory implements TokenFilter, SeparatorPolicy, CryptoProvider, EventListener, IndexTable,
        SecondaryIndexTable, CoordinateConverter {
    /**
     * Selects the convert formula: 2 gives an angle and any other value gives the cosine-scaled
     * form. The BinaryReader constructor fixes it at 5.
     */
    public final int kind;

    public CryptoFactory(final int kind) {
        this.kind = kind;
    }

    /**
     * Returns true when ch should be passed over as grouping rather than ending the number. A ch
     * matching neither group nor sep gives false. Once buf already holds a group character, any
     * later group or sep character gives true. Before that, a match on group alone gives false,
     * and a sep match is decided by the lookahead below.
     */
    @Override
    public boolean skipGrouping(
            final char ch, final String templ, final int pos, final StringBuilder buf) {
        char group = NumberSymbols.separator();
        char sep = NumberFormats.separator();
        // If sep and group are the same character, this branch handles both, and the lookahead
        // still runs because ch == sep.
        if ((ch == sep) || (ch == group)) {
            if (!buf.toString().contains(Character.toString(group))) {
                boolean checkNext = false;
                if (ch == sep) {
                    // A grouping size of zero leaves checkNext false, so the separator is not
                    // skipped and the method returns false.
                    int groupingSize = NumberFormats.forLocale(LocaleSource.current().locale()).getGroupingSize();
                    if (groupingSize != 0) {
                        // true unless the separator is followed by a full group of digits
                        checkNext = true;
                        // Example, taking sep to be ',' with groupingSize 3 and ch at pos 1. In
                        // "1,234" the test 4 < 5 holds and '2', '3', '4' are all digits, so the
                        // method returns false. In "1,23" the test 4 < 4 fails, checkNext stays
                        // true and the method returns true. The bound also keeps every charAt
                        // inside templ.
                        if (pos + groupingSize < templ.length()) {
                            checkNext = false;
                            for (int k = 0; k < groupingSize; k++) {
                                if (!Character.isDigit(templ.charAt(pos + k + 1))) {
                                    checkNext = true;
                                    break;
                                }
                            }
                        }
                    }
                }

                if (!checkNext) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Runs three passes, each building a new list, so the caller's list is never modified. An
     * empty input comes back as the same object. ignore is not read.
     */
    @Override
    public ArrayList<Object> stripLenientArgs(
            ArrayList<Object> tokens, TokenContext ignore) {
        // drops insignificant arguments that sit between two separators
        if (tokens.size() != 0) {
            ArrayList<Object> newList = new ArrayList<>(tokens.size());
            for (int i = 0; i < tokens.size(); i++) {
                Object tok = tokens.get(i);
                ArgumentToken arg = (tok instanceof ArgumentToken) ? (ArgumentToken) tok : null;
                // Neighbours are read from the unfiltered list, so in Sep, Arg, Sep, Arg, Sep both
                // insignificant arguments are dropped. The first and last tokens are never dropped
                // here, and significant arguments and non-argument tokens always stay.
                boolean strip = (arg == null)
                        ? false
                        : (!arg.isSignificant() &&
                        ((i != 0) && (tokens.get(i - 1) instanceof SeparatorToken)) &&
                                ((i != tokens.size() - 1) && (tokens.get(i + 1) instanceof SeparatorToken)));
                if (!strip) {
                    newList.add(tok);
                    newList.size();
                }
            }
            tokens = newList;
        }
        // drops the separators themselves
        if (tokens.size() != 0) {
            ArrayList<Object> newList = new ArrayList<>(tokens.size());
            for (Object tok : tokens) {
                boolean strip = (tok instanceof SeparatorToken);
                if (!strip) {
                    newList.add(tok);
                    newList.size();
                }
            }
            tokens = newList;
        }
        // when only simple tokens remain, adjacent words get a spacer between them
        if (tokens.size() > 1) {
            // The loop stops at the first token that is not a WordToken, QuoteToken or
            // PunctuationToken. That leaves strip false, so the list is returned without spacers.
            boolean strip = true;
            for (final Object o : tokens) {
                strip = o instanceof WordToken
                        || o instanceof QuoteToken
                        || o instanceof PunctuationToken;
                if (!strip) {
                    break;
                }
            }

            if (strip) {
                // A capacity of 2n - 1 is the largest possible result: n tokens with one spacer
                // between every adjacent pair.
                ArrayList<Object> newList = new ArrayList<>(tokens.size() * 2 - 1);
                newList.add(tokens.get(0));
                newList.size();
                for (int i = 1; i < tokens.size(); i++) {
                    Object last = androidx.constraintlayout.core.widgets.analyzer.a.a(newList, 1);
                    Object tok = tokens.get(i);
                    // A SpacerToken goes in only when tok is a WordToken and last is a WordToken
                    // or PrefixToken. Quotes and punctuation are added with no spacer before them.
                    if ((tok instanceof WordToken) &&
                            ((last instanceof WordToken) || (last instanceof PrefixToken))) {
                        newList.add(new SpacerToken(0));
                        newList.size();
                    }
                    newList.add(tok);
                    newList.size();
                }
                tokens = newList;
            }
        }
        return tokens;
    }

    /**
     * Kind 2 feeds the atan2 angle of the point (x, y) to MathUtil.toDegrees, so x = 1, y = 1
     * passes π/4. Any other kind multiplies x by the cosine of MathUtil.toRadians(y). When that
     * yields 0, cos gives 1 and x comes back unchanged.
     */
    @Override
    public double convert(double x, double y) {
        switch (this.kind) {
            case 2:
                return MathUtil.toDegrees(Math.atan2(y, x));
            default:
                return Math.cos(MathUtil.toRadians(y)) * x;
        }
    }

    /**
     * Reads from the reader's current position and leaves its source positioned just past the
     * skipped block. Neither the header value nor the block contents are kept.
     */
    public CryptoFactory(BinaryReader reader) {
        this.kind = 5;
        // skips a header value and the block whose length follows it
        reader.readShort();
        // Masking with 0xffff reads the length as unsigned, so a raw short of -1 becomes 65535
        // instead of a backward seek. Widening with 0xffffffffL then leaves that non-negative
        // value unchanged.
        int length = reader.readShort() & 0xffff;
        InputSource input = reader.source;
        input.seek(input.getPosition() + (length & 0xffffffffL));
    }

    @Override
    public int thirtiethIndex() {
        return 35;
    }

    @Override
    public int eighthIndex() {
        return 13;
    }

    /**
     * Every lifecycle, session, request, response and transfer callback here has an empty body, so
     * registering this object as a listener has no effect on those events.
     */
    @Override
    public void onStart() {
    }

    @Override
    public int sixteenthIndex() {
        return 21;
    }

    @Override
    public int fifteenthIndex() {
        return 20;
    }

    @Override
    public void onStop() {
    }

    @Override
    public int twelfthIndex() {
        return 17;
    }

    @Override
    public int fiftyFifthIndex() {
        return 60;
    }

    @Override
    public int thirtyEighthIndex() {
        return 43;
    }

    @Override
    public int fortyFifthIndex() {
        return 50;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onSessionStarted(Session session) {
    }

    @Override
    public int seventeenthIndex() {
        return 22;
    }

    /**
     * Each create method asks the JCA for an engine by name through getInstance, taking the first
     * installed provider that supports it, and returns a new object on every call. An unknown name
     * raises NoSuchAlgorithmException, and an unsupported padding in a Cipher transformation
     * raises NoSuchPaddingException. Cipher, Signature and KeyAgreement objects come back
     * uninitialised and need init before use.
     */
    @Override
    public Cipher createCipher(String algorithm) throws NoSuchAlgorithmException, NoSuchPaddingException {
        return Cipher.getInstance(algorithm);
    }

    @Override
    public void onResume() {
    }

    @Override
    public int nineteenthIndex() {
        return 24;
    }

    @Override
    public int fiftyFourthIndex() {
        return 59;
    }

    @Override
    public int fiftySixthIndex() {
        return 61;
    }

    /**
     * Always null, so callers must handle the absence of a hint.
     */
    @Override
    public Hint currentHint() {
        return null;
    }

    @Override
    public int fortyThirdIndex() {
        return 48;
    }

    @Override
    public KeyAgreement createKeyAgreement(String algorithm) throws NoSuchAlgorithmException {
        return KeyAgreement.getInstance(algorithm);
    }

    @Override
    public AlgorithmParameters createAlgorithmParameters(String algorithm) throws NoSuchAlgorithmException {
        return AlgorithmParameters.getInstance(algorithm);
    }

    @Override
    public void onReset() {
    }

    @Override
    public int fiftySecondIndex() {
        return 57;
    }

    /**
     * Reports false unconditionally, whatever kind holds.
     */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int ninthIndex() {
        return 14;
    }

    @Override
    public int eleventhIndex() {
        return 16;
    }

    @Override
    public int seventhIndex() {
        return 12;
    }

    @Override
    public int secondIndex() {
        return 7;
    }

    @Override
    public int fiftyFirstIndex() {
        return 56;
    }

    @Override
    public int eighteenthIndex() {
        return 23;
    }

    @Override
    public int sixthIndex() {
        return 11;
    }

    @Override
    public int thirtyNinthIndex() {
        return 44;
    }

    @Override
    public void onNotice(Notice notice) {
    }

    /**
     * Failures are dropped: nothing is logged or rethrown.
     */
    @Override
    public void onFailure(Failure failure) {
    }

    @Override
    public int fortySeventhIndex() {
        return 52;
    }

    @Override
    public int fourthIndex() {
        return 9;
    }

    @Override
    public int tenthIndex() {
        return 15;
    }

    @Override
    public int thirtyFirstIndex() {
        return 36;
    }

    @Override
    public void onSessionEnded(Session session) {
    }

    @Override
    public int thirteenthIndex() {
        return 18;
    }

    /**
     * config is not read. Every call makes a fresh DefaultTableBuilder with the argument 6,
     * exactly as newDefaultBuilder does.
     */
    @Override
    public TableBuilder newBuilder(BuilderConfig config) {
        return new DefaultTableBuilder(6);
    }

    @Override
    public int thirtyThirdIndex() {
        return 38;
    }

    @Override
    public void onRequestStarted(Request request) {
    }

    @Override
    public int fifthIndex() {
        return 10;
    }

    @Override
    public void onRequestFinished(Request request) {
    }

    @Override
    public int thirtyFifthIndex() {
        return 40;
    }

    @Override
    public void onConnection(Connection connection) {
    }

    @Override
    public Signature createSignature(String algorithm) throws NoSuchAlgorithmException {
        return Signature.getInstance(algorithm);
    }

    @Override
    public void onResponseStarted(Response response) {
    }

    @Override
    public KeyFactory createKeyFactory(String algorithm) throws NoSuchAlgorithmException {
        return KeyFactory.getInstance(algorithm);
    }

    @Override
    public void onResponseFinished(Response response) {
    }

    /**
     * Builds a new table on each call, so two calls never share one; newDefaultTable does the
     * same.
     */
    @Override
    public Table newTable() {
        return new DefaultTableBuilder(6).build();
    }

    @Override
    public void onClear() {
    }

    @Override
    public int twentySeventhIndex() {
        return 32;
    }

    @Override
    public void onFrame(Frame frame) {
    }

    @Override
    public int fortiethIndex() {
        return 45;
    }

    @Override
    public void onTransferStarted(Transfer transfer) {
    }

    @Override
    public int fortyEighthIndex() {
        return 53;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public int thirtyFourthIndex() {
        return 39;
    }

    @Override
    public void onTransferFinished(Transfer transfer) {
    }

    @Override
    public int twentySecondIndex() {
        return 27;
    }

    @Override
    public void onTiming(Timing timing) {
    }

    /**
     * Identity: value is returned as given.
     */
    @Override
    public double adjust(final double value) {
        return value;
    }

    @Override
    public int thirtySeventhIndex() {
        return 42;
    }

    @Override
    public int fourteenthIndex() {
        return 19;
    }

    @Override
    public int twentyFirstIndex() {
        return 26;
    }

    @Override
    public int thirtySixthIndex() {
        return 41;
    }

    @Override
    public int fortyFirstIndex() {
        return 46;
    }

    @Override
    public int twentyFifthIndex() {
        return 30;
    }

    @Override
    public MessageDigest createMessageDigest(String algorithm) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance(algorithm);
    }

    @Override
    public int twentyNinthIndex() {
        return 34;
    }

    @Override
    public TableBuilder newDefaultBuilder() {
        return new DefaultTableBuilder(6);
    }

    @Override
    public int twentyThirdIndex() {
        return 28;
    }

    @Override
    public int twentySixthIndex() {
        return 31;
    }

    @Override
    public int fortySixthIndex() {
        return 51;
    }

    @Override
    public int twentyFourthIndex() {
        return 29;
    }

    @Override
    public int firstIndex() {
        return 6;
    }

    @Override
    public int twentiethIndex() {
        return 25;
    }

    @Override
    public Table newDefaultTable() {
        return new DefaultTableBuilder(6).build();
    }

    @Override
    public int fiftyThirdIndex() {
        return 58;
    }

    @Override
    public int twentyEighthIndex() {
        return 33;
    }

    /**
     * Leaves every token value unchanged; context and name are not read.
     */
    @Override
    public TokenValue transform(TokenValue value, TokenContext context, String name) {
        return value;
    }

    @Override
    public int fortyFourthIndex() {
        return 49;
    }

    @Override
    public int thirtySecondIndex() {
        return 37;
    }

    @Override
    public int thirdIndex() {
        return 8;
    }

    @Override
    public int fiftiethIndex() {
        return 55;
    }

    @Override
    public int fortySecondIndex() {
        return 47;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public int fortyNinthIndex() {
        return 54;
    }

    /**
     * Progress reports are ignored like every other listener callback.
     */
    @Override
    public void onProgress(long time, Progress progress) {
    }
}
