package net.obbelor.boedutea.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese names, for sorting and searching by letters.
 */
public class PinYinUtils {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
	}

	/** The first pinyin of a character, or the character itself (lower case) when it has none. */
	private static String spell(char c) {
		try {
			String[] spells = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			if (spells != null && spells.length > 0) {
				return spells[0];
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// the format above is a valid combination
		}
		return String.valueOf(Character.toLowerCase(c));
	}

	/**
	 * Full pinyin without tones or spaces: "张三" gives "zhangsan". Other characters stay as
	 * they are (letters in lower case).
	 */
	public static String toPinYin(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) != ' ') {
				builder.append(spell(text.charAt(i)));
			}
		}
		return builder.toString();
	}

	/**
	 * The first letter of each character's pinyin: "张三" gives "zs".
	 */
	public static String cn2FirstSpell(String text) {
		if (text == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if (!Character.isWhitespace(text.charAt(i))) {
				builder.append(spell(text.charAt(i)).charAt(0));
			}
		}
		return builder.toString();
	}
}
