package miky.android.common.util;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into pinyin (without tone marks) for sorting by name.
 */
public class HanziToPinyinUtil {

	private static Transliterator sTransliterator;

	public static synchronized String getPinYinByGoogleSource(String source) {
		if (source == null) {
			return "";
		}
		// Built on first use, then shared. Synchronized, so one thread at a time creates and uses
		// it.
		if (sTransliterator == null) {
			sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
		}
		return sTransliterator.transliterate(source);
	}
}
