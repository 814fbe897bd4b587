// Stand-in for the jiguang.chat module's TextSearcher used by this app.
package jiguang.chat.utils.query;

import java.util.Locale;

public class TextSearcher {
    /** Whether text contains query; case is ignored unless caseSensitive. A null text or query never matches. */
    public static boolean contains(boolean caseSensitive, String text, String query) {
        if (text == null || query == null) return false;
        if (caseSensitive) return text.contains(query);
        return text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }
}
