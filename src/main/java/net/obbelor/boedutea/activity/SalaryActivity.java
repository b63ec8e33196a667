/*
 * Gates entry to SalaryDetailActivity behind re-entering the account password, showing the cached
 * phone number for context. On submit, the typed text is compared with the stored preference,
 * which is looked up under a DES3Secret-encrypted key and decrypted. A match opens the detail
 * screen and finishes this one; otherwise a toast explains the failure.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import miky.android.common.util.PreferencesUtils;
import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.secret.DES3Secret;
import net.obbelor.boedutea.view.TitleAnLoading;

public class SalaryActivity extends Activity implements View.OnClickListener{

	private TitleAnLoading titleAnLoading;

	private TextView salaryPhone;
	private EditText salaryPsd;
	private Button btnIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_salary);
		titleAnLoading = new TitleAnLoading(this,"身份确认");
		titleAnLoading.initTitle();
		initView();
	}

	private void initView() {
		salaryPhone = (TextView) findViewById(R.id.salary_phone);
		salaryPsd = (EditText) findViewById(R.id.salary_psd);
		btnIntent = (Button) findViewById(R.id.btn_intent);
		btnIntent.setOnClickListener(this);
		// The phone comes from the UserInfoCache singleton, so it reflects whatever was cached at
		// login.
		salaryPhone.setText(UserInfoCache.getInstance().getPhone());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_intent:
				String inputPsd = salaryPsd.getText().toString();
				// If no password preference exists the default empty string is passed to
				// decryptMode; since empty input is rejected first, a user cannot pass by typing
				// nothing.
				String currentPsd = DES3Secret.decryptMode(PreferencesUtils.getString(this,DES3Secret.encryptMode("_password"),""));
				if (TextUtils.isEmpty(inputPsd)) {
					ToastUtils.show(this, "请输入密码");
				} else if (!TextUtils.equals(inputPsd, currentPsd)) {
					ToastUtils.show(this, "密码不正确，请重新输入");
				} else {
					// intent
					Intent intent = new Intent(this,SalaryDetailActivity.class);
					startActivity(intent);
					finish();
				}
				break;
		}
	}
}
