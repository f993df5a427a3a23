/*
 * Splits a specification string, lowercased first, into keyword tokens and numeric operands in one
 * character pass, then packs the tokens into PathSegment entries and consecutive operands into
 * ConnectionPoint pairs. The constructor drives a small state machine whose state decides when the
 * buffered text is flushed as a token or as an operand. flushToken and flushPair share the buffer
 * and counters: operands after one of the three SUFFIX_TOKENS keywords are offset from the last
 * absolute values, and each token's count is fixed from the operands read before the next token.
 */
package chart.xml;

import java.util.ArrayList;
import app.util.Messages;
import app.util.PartUtils;
import app.util.StringValidator;
import app.util.ThreadStateHolder;
import app.util.KeywordTable;

/**
 * Parses a specification string into segments and operand pairs.
 */
public final class SpecParser {

   /**
    * Entries at positions 0 to 2 keep their position as keyword index and make the operands that
    * follow relative.
    */
   public static final KeywordTable SUFFIX_TOKENS = new KeywordTable("r", "v",
         "t");
   /**
    * Last absolute operand stored for an isFirst position (highValue) or any other (lowValue);
    * relative operands are offset from them.
    */
   public int lowValue;
   public int highValue;
   public StringBuilder buffer = new StringBuilder();
   public ArrayList<PathSegment> tokenList = new ArrayList<>();
   public ArrayList<Operand> pairList = new ArrayList<>();
   public PathSegment[] tokens;
   public ConnectionPoint[] pairs;
   /**
    * Operands read since the last token; flushPair passes it to PartUtils.isFirst, and flushToken
    * divides it into the token's count before resetting it.
    */
   public int charCount;
   public boolean lastWasKeyword;

   public SpecParser(String str) {
      String sourceString = str.toLowerCase();
      // State: 1 reading letters (the start), 3 reading a number, 2 after '@', 0 after a comma.
      // Characters matching no branch, such as spaces or '.', are skipped without changing state.
      int index = 1;
      for (int i = 0; i < sourceString.length(); i++) {
         char p = sourceString.charAt(i);

         /* number + - */
         if (Character.isDigit(p) || p == '-') {
            if (index == 0) {
               index = 3;
            } else if (index == 1) {
               // Digits after letters end the keyword, so the buffered letters become a token
               // before the number starts.
               index = 3;
               flushToken();
            }
            buffer.append(p);
         }
         /* lowercase characters */
         else if (Character.isLowerCase(p)) {
            if (index == 0) {
               flushPair();
            } else if (index == 1) {
               // While reading letters, the buffer is flushed as a token only when it already
               // forms a known keyword; otherwise the letters keep growing into one token.
               int m = keywordIndex(buffer.toString());
               if (m != -1) {
                  flushToken();
               }
            } else if (index == 2 || index == 3) {
               flushPair();
            }
            buffer.append(p);
            index = 1;
         } else if (p == ',') {
            if (index == 1) {
               flushToken();
            }
            // A comma always ends an operand; after letters the token is flushed first.
            flushPair();
            index = 0;
         } else if (p == '@') {
            if (index == 1) {
               flushToken();
            } else if (index == 2 || index == 3) {
               flushPair();
            }
            buffer.append(p);
            index = 2;
         }
      }
      // Input ending in a number or '@' flushes that last operand and leaves 'e' in the buffer, so
      // the final flushToken records an 'e' token; otherwise any trailing letters are flushed.
      if (index == 2 || index == 3) {
         flushPair();
         buffer.append('e');
      }
      flushToken();
      tokens = new PathSegment[tokenList.size()];
      for (int i = 0; i < tokenList.size(); i++) {
         tokens[i] = tokenList.get(i);
      }
      // Operands are paired in order, first with second, third with fourth; an odd last operand is
      // left out, so five operands give two pairs.
      pairs = new ConnectionPoint[pairList.size() / 2];
      for (int i = 0; i < pairList.size() / 2; i++) {
         pairs[i] = new ConnectionPoint(pairList.get(i * 2),
               pairList.get(i * 2 + 1));
      }
   }

   public static Operand parseDimension(String s) {
      if (StringValidator.hasText(s) == false) {
         return new Operand(0, false);
      }
      boolean isPercentage = false;
      // A leading '@' sets the percentage flag and is stripped before the rest is parsed as the
      // value.
      if (Messages.startsWith(s, "@", 5)) {
         isPercentage = true;
         s = Messages.removeChar(s, '@');
      }
      return new Operand(ThreadStateHolder.parseIndex(s), isPercentage);
   }

   public static int keywordIndex(String key) {
      int index = SUFFIX_TOKENS.indexOf(key);
      // Indexes 0 to 2 come straight from SUFFIX_TOKENS; any other result, including not found,
      // falls through to the DEFAULT keyword lookup, passing -1.
      switch (index) {
      case 0:
         return 0;
      case 1:
         return 1;
      case 2:
         return 2;
      }
      return Keywords.DEFAULT.lookup(key, -1);
   }

   public final void flushPair() {
      String value = buffer.toString();
      buffer.setLength(0);
      Operand operand = parseDimension(value);
      boolean isFirst = PartUtils.isFirst(charCount);
      // After a relative keyword the operand becomes the stored value plus this one, e.g.
      // highValue 100 and operand 5 give 105; otherwise the operand's value is stored for its
      // position.
      if (lastWasKeyword) {
         // relative
         operand = isFirst ? new Operand(operand.value + highValue)
               : new Operand(operand.value + lowValue);
      } else if (isFirst) {
         highValue = operand.value;
      } else {
         lowValue = operand.value;
      }

      ListSupport.shared.add(pairList, operand);
      charCount++;
   }

   public final void flushToken() {
      if (tokenList.size() > 0) {
         PathSegment el = (PathSegment) androidx.constraintlayout.core.widgets.analyzer.a.a(tokenList, 1);
         // Before a new token starts, the last slot of tokenList is rewritten from el with a
         // count: 1 for kind 3, else charCount / 2 / scale when scale is positive (6 operands with
         // scale 3 give 1), else 0.
         tokenList.set(tokenList.size() - 1, new PathSegment(el.kind,
               el.kind == 3 ? 1 : el.scale() > 0 ? charCount / 2 / el.scale() : 0));
      }
      String token = buffer.toString();
      buffer.setLength(0);
      int value = keywordIndex(token);
      PathSegment param = new PathSegment(value, 0);
      ListSupport.shared.add(tokenList, param);
      int suffix = SUFFIX_TOKENS.indexOf(token);

      // Decides whether the operands that follow this token are relative; charCount restarts for
      // the new token.
      lastWasKeyword = suffix == 0 || suffix == 1 || suffix == 2;
      charCount = 0;
   }

}
