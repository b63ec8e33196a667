package net.obbelor.boedutea.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Writes an amount of money in Chinese capital numerals, as on forms: "1024.5" gives
 * "壹仟零贰拾肆元伍角", "100" gives "壹佰元整".
 */
public class ConvertMoney {

	private static final String[] DIGITS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	/**
	 * Indexed by the four-digit group counted from the right, so yuan must stay below 10^16.
	 */
	private static final String[] SECTIONS = { "", "万", "亿", "万亿" };

	/**
	 * The amount (rounded to fen) in capitals; negative amounts start with "负", text that is no
	 * number gives "".
	 */
	public static String getConvertMoney(String money) {
		BigDecimal amount;
		try {
			// Rounds half up to fen: "0.005" gives "壹分".
			amount = new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP);
		} catch (NumberFormatException | NullPointerException e) {
			return "";
		}
		StringBuilder result = new StringBuilder();
		if (amount.signum() < 0) {
			result.append("负");
			amount = amount.negate();
		}
		long fen = amount.movePointRight(2).longValue();
		long yuan = fen / 100;
		int jiao = (int) (fen / 10 % 10);
		int cent = (int) (fen % 10);
		// Amounts that round to zero, like "0.004", give "零元整"; "-0.004" rounds to zero with no
		// sign, so it gets no "负".
		if (yuan == 0 && jiao == 0 && cent == 0) {
			return "零元整";
		}
		if (yuan > 0) {
			result.append(integerPart(yuan)).append("元");
		}
		// "整" only when there is neither jiao nor fen.
		if (jiao == 0 && cent == 0) {
			result.append("整");
		} else {
			if (jiao > 0) {
				result.append(DIGITS[jiao]).append("角");
			} else if (yuan > 0) {
				result.append("零");
			}
			if (cent > 0) {
				result.append(DIGITS[cent]).append("分");
			}
		}
		return result.toString();
	}

	private static String integerPart(long number) {
		StringBuilder text = new StringBuilder();
		int section = 0;
		boolean needZero = false;
		while (number > 0) {
			int part = (int) (number % 10000);
			if (part != 0) {
				String partText = sectionText(part) + SECTIONS[section];
				if (needZero) {
					partText = partText + "零";
				}
				text.insert(0, partText);
			}
			// A zero goes before the next lower non-empty section when this one has fewer than
			// four digits ("10,0500" is "拾万零伍佰").
			needZero = part < 1000 && (part != 0 || text.length() > 0);
			number /= 10000;
			section++;
		}
		String result = text.toString();
		if (result.endsWith("零")) {
			result = result.substring(0, result.length() - 1);
		}
		if (result.startsWith("零")) {
			result = result.substring(1);
		}
		return result;
	}

	private static String sectionText(int part) {
		StringBuilder text = new StringBuilder();
		boolean zero = false;
		for (int unit = 3; unit >= 0; unit--) {
			// The digit at 10^unit, thousands first. Zeros before the first digit add nothing, and
			// inner zeros give one "零": 1005 gives "壹仟零伍", 500 gives "伍佰".
			int digit = part / (int) Math.pow(10, unit) % 10;
			if (digit == 0) {
				zero = text.length() > 0;
			} else {
				if (zero) {
					text.append("零");
					zero = false;
				}
				text.append(DIGITS[digit]).append(UNITS[unit]);
			}
		}
		return text.toString();
	}
}
