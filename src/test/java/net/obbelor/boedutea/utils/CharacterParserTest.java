/*
 * Checks that CharacterParser.getSelling gives full lower-case pinyin without spaces and
 * lower-cases Latin letters, while PinYinUtils.cn2FirstSpell gives each character's first letter.
 */
package net.obbelor.boedutea.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CharacterParserTest {

	@Test
	public void namesBecomePinyinForTheLetterIndex() {
		assertEquals("zhangsan", CharacterParser.getInstance().getSelling("张三"));
		assertEquals("zs", PinYinUtils.cn2FirstSpell("张三"));
		assertEquals("abc", CharacterParser.getInstance().getSelling("ABC"));
	}
}
