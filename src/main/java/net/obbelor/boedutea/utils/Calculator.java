/*
 * Parses and computes a formula by recursive descent. parseSum handles + and -, and calls
 * parseProduct for * and /, which in turn calls parseFactor for signs, parentheses and numbers.
 * The two fields hold the text and the current position, and all three levels share them. For that
 * reason one instance must not evaluate two formulas at the same time.
 */
package net.obbelor.boedutea.utils;

/**
 * Works out the approval forms' amount formulas: numbers with + - * /, unary minus and
 * parentheses, usual precedence ("2+3*(4-1)" gives 11.0).
 */
public class Calculator {

	private String mExpression;
	private int mPos;

	/**
	 * The value of the formula; IllegalArgumentException for a formula it cannot read.
	 */
	public Double Eval(String expression) {
		// Spaces are removed first, so "1 + 2" reads like "1+2"; other whitespace, such as tabs,
		// is kept and then rejected.
		mExpression = expression.replace(" ", "");
		mPos = 0;
		double value = parseSum();
		// Leftover text means parsing stopped early. In "2)3" the parse stops at ')' with mPos 1
		// against a length of 3, and this throws.
		if (mPos != mExpression.length()) {
			throw new IllegalArgumentException("Unexpected '" + mExpression.charAt(mPos) + "' in " + expression);
		}
		return value;
	}

	private double parseSum() {
		double value = parseProduct();
		// Looping left to right makes the operators left-associative: "8-3-2" is (8-3)-2 = 3.
		while (mPos < mExpression.length()) {
			char op = mExpression.charAt(mPos);
			if (op == '+') {
				mPos++;
				value += parseProduct();
			} else if (op == '-') {
				mPos++;
				value -= parseProduct();
			} else {
				break;
			}
		}
		return value;
	}

	private double parseProduct() {
		double value = parseFactor();
		while (mPos < mExpression.length()) {
			char op = mExpression.charAt(mPos);
			// '×' and '÷' are accepted besides '*' and '/'.
			if (op == '*' || op == '×') {
				mPos++;
				value *= parseFactor();
			} else if (op == '/' || op == '÷') {
				mPos++;
				// Division by zero is not checked; it gives Infinity or NaN, as double arithmetic
				// does.
				value /= parseFactor();
			} else {
				break;
			}
		}
		return value;
	}

	private double parseFactor() {
		if (mPos >= mExpression.length()) {
			throw new IllegalArgumentException("Unexpected end of " + mExpression);
		}
		char c = mExpression.charAt(mPos);
		// Unary signs recurse, so "--2" gives 2.0 and "-(1+2)" gives -3.0. A sign binds tighter
		// than *, so "-2*3" is (-2)*3.
		if (c == '-') {
			mPos++;
			return -parseFactor();
		}
		if (c == '+') {
			mPos++;
			return parseFactor();
		}
		// Full-width parentheses count the same as ASCII ones and may be mixed with them, so
		// "(1+2）" is read correctly.
		if (c == '(' || c == '（') {
			mPos++;
			double value = parseSum();
			if (mPos >= mExpression.length() || (mExpression.charAt(mPos) != ')' && mExpression.charAt(mPos) != '）')) {
				throw new IllegalArgumentException("Missing ')' in " + mExpression);
			}
			mPos++;
			return value;
		}
		int start = mPos;
		// Digits and dots are gathered greedily. Double.parseDouble then rejects a malformed run
		// such as "1.2.3" with NumberFormatException, which is a subclass of
		// IllegalArgumentException.
		while (mPos < mExpression.length()
				&& (Character.isDigit(mExpression.charAt(mPos)) || mExpression.charAt(mPos) == '.')) {
			mPos++;
		}
		// When no digit was consumed the character is unexpected: in "2*x", the 'x' throws here.
		if (start == mPos) {
			throw new IllegalArgumentException("Unexpected '" + c + "' in " + mExpression);
		}
		return Double.parseDouble(mExpression.substring(start, mPos));
	}
}
