package net.obbelor.boedutea.utils;

import android.text.TextUtils;

import miky.android.common.util.ContextUtil;
import miky.android.common.util.ToastUtils;
import net.obbelor.boedutea.R;

import java.util.regex.Pattern;

/**
 * Checks what the user typed in the account forms. With showTip set, a failed check also shows
 * what is wrong.
 */
public class ParamsValidUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
	private static final Pattern PHONE = Pattern.compile("^(1\\d{10}|0\\d{2,3}-?\\d{7,8})$");

	private static boolean check(boolean pass, boolean showTip, int tipId) {
		if (!pass && showTip) {
			ToastUtils.show(ContextUtil.getInstance().getApplicationContext(), tipId);
		}
		return pass;
	}

	/**
	 * An account must not be empty.
	 */
	public static boolean getAccountStatus(String account, boolean showTip) {
		return check(!TextUtils.isEmpty(account) && account.trim().length() > 0, showTip, R.string.valid_account_empty);
	}

	/**
	 * A password must not be empty.
	 */
	public static boolean getPswStatus(String psw, boolean showTip) {
		return check(!TextUtils.isEmpty(psw), showTip, R.string.valid_psw_empty);
	}

	/**
	 * True when the two passwords are the same.
	 */
	public static boolean getPswMatch(String psw, String psw2, boolean showTip) {
		return check(psw != null && psw.equals(psw2), showTip, R.string.valid_psw_notmatch);
	}

	/**
	 * An e-mail address such as "name@school.cn".
	 */
	public static boolean getEmailStatus(String email, boolean showTip) {
		return check(email != null && EMAIL.matcher(email.trim()).matches(), showTip, R.string.valid_email_error);
	}

	/**
	 * A mobile number: 11 digits starting with 1.
	 */
	public static boolean getMobileStatus(String mobile, boolean showTip) {
		return check(mobile != null && MOBILE.matcher(mobile.trim()).matches(), showTip, R.string.valid_mobile_error);
	}

	/**
	 * A mobile number, or a fixed line with its area code such as "010-12345678".
	 */
	public static boolean getPhoneStatus(String phone, boolean showTip) {
		return check(phone != null && PHONE.matcher(phone.trim()).matches(), showTip, R.string.valid_phone_error);
	}

	/**
	 * A verification code must not be empty.
	 */
	public static boolean getVertifyStatus(String code, boolean showTip) {
		return check(!TextUtils.isEmpty(code) && code.trim().length() > 0, showTip, R.string.valid_vercode_empty);
	}
}
