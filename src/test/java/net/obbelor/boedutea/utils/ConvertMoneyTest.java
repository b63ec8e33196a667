/*
 * Checks that ConvertMoney.getConvertMoney writes amounts in Chinese capital numerals: 整 ends
 * amounts with no fraction, and 零 marks skipped places, as in 1024.5 and 100500.
 */
package net.obbelor.boedutea.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConvertMoneyTest {

	@Test
	public void writesAmountsInCapitals() {
		assertEquals("壹佰元整", ConvertMoney.getConvertMoney("100"));
		assertEquals("壹仟零贰拾肆元伍角", ConvertMoney.getConvertMoney("1024.5"));
		assertEquals("壹拾万零伍佰元整", ConvertMoney.getConvertMoney("100500"));
		assertEquals("壹元零壹分", ConvertMoney.getConvertMoney("1.01"));
		assertEquals("零元整", ConvertMoney.getConvertMoney("0"));
	}
}
