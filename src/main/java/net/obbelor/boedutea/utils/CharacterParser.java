package net.obbelor.boedutea.utils;

/**
 * Turns names into pinyin for the letter index of the contact lists.
 */
public class CharacterParser {

	private static CharacterParser sInstance;

	/**
	 * Lazy singleton; synchronized so two threads never create two instances.
	 */
	public static synchronized CharacterParser getInstance() {
		if (sInstance == null) {
			sInstance = new CharacterParser();
		}
		return sInstance;
	}

	/**
	 * Pinyin of the text without tones or spaces, in lower case: "张三" gives "zhangsan".
	 */
	public String getSelling(String chs) {
		return PinYinUtils.toPinYin(chs);
	}
}
