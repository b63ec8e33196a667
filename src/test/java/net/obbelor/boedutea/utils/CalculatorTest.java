/*
 * Checks Calculator.Eval: 2+3*(4-1) gives 2+9 = 11 and 1.5-6/2 gives 1.5-3 = -1.5, within 1e-9.
 */
package net.obbelor.boedutea.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalculatorTest {

	@Test
	public void followsPrecedenceAndParentheses() {
		assertEquals(11.0, new Calculator().Eval("2+3*(4-1)"), 1e-9);
		assertEquals(-1.5, new Calculator().Eval("1.5-6/2"), 1e-9);
	}
}
