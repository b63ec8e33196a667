package net.obbelor.boedutea.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount field to a number with at most two decimals: a third decimal is dropped, a
 * leading "." becomes "0." and a leading zero is not followed by another digit.
 */
public class EditTextDoubleNumWatchUtil {

	public static void watchEditView(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				String fixed = text;
				int dot = fixed.indexOf('.');
				if (dot >= 0 && fixed.length() - dot - 1 > 2) {
					fixed = fixed.substring(0, dot + 3);
				}
				if (fixed.startsWith(".")) {
					fixed = "0" + fixed;
				}
				if (fixed.length() > 1 && fixed.startsWith("0") && fixed.charAt(1) != '.') {
					fixed = fixed.substring(1);
				}
				if (!fixed.equals(text)) {
					s.replace(0, s.length(), fixed);
				}
			}
		});
	}
}
