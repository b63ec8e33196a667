// Stand-in for the easemob chat SDK's HanziToPinyin (not served): only the members this app calls.
// Spells Chinese characters in pinyin through the platform's ICU transliterator.
package com.easemob.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;

public class HanziToPinyin {
    private static HanziToPinyin sInstance;
    private final Transliterator mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    /** One character of the input and its spelling. */
    public static class Token {
        public String source;
        public String target;
    }

    public static synchronized HanziToPinyin getInstance() {
        if (sInstance == null) sInstance = new HanziToPinyin();
        return sInstance;
    }

    /** A token per character: Chinese ones spelled in pinyin, others as they are. */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        for (int i = 0; i < input.length(); ) {
            int cp = input.codePointAt(i);
            Token token = new Token();
            token.source = new String(Character.toChars(cp));
            token.target = mTransliterator.transliterate(token.source).trim();
            tokens.add(token);
            i += Character.charCount(cp);
        }
        return tokens;
    }
}
