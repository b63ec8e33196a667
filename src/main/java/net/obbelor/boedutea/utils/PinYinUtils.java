package net.obbelor.boedutea.utils;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese names, for sorting and searching by letters.
 */
public class PinYinUtils {

	private static Transliterator sTransliterator;

	private static synchronized String transliterate(String text) {
		if (sTransliterator == null) {
			sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
		}
		return sTransliterator.transliterate(text);
	}

	/**
	 * Full pinyin without tones or spaces: "张三" gives "zhangsan". Other characters stay as
	 * they are (letters in lower case).
	 */
	public static String toPinYin(String text) {
		if (text == null) {
			return "";
		}
		return transliterate(text).replace(" ", "");
	}

	/**
	 * The first letter of each character's pinyin: "张三" gives "zs".
	 */
	public static String cn2FirstSpell(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < text.length(); ) {
			int codePoint = text.codePointAt(i);
			String spell = transliterate(new String(Character.toChars(codePoint))).trim();
			if (spell.length() > 0) {
				builder.append(spell.charAt(0));
			}
			i += Character.charCount(codePoint);
		}
		return builder.toString();
	}
}
