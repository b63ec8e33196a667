/*
 * Edits an existing school contact. The ContactSchoolItem passed in the intent fills the name,
 * phone and remark fields, and the OK button sends them back with the item's id and a public flag.
 * Two radio groups share one change listener: one switches to LXXXNewActivity and the other sets
 * isRead. A blank name or phone stops the send with a toast; on a successful reply the fields are
 * cleared and the activity closes.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.LXXXNewActivity;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.ContactSchoolItem;
import net.obbelor.boedutea.entity.LXXXSendParam;

public class ContactSchoolControl extends BaseControl implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private ImageView titleBack;
	private RadioGroup rgSelector;
	private RadioGroup rgSelectorGk;
	private Button lxxx_send_ok_btn;
	private Button lxxx_send_canel_btn;
	private EditText lxxx_send_contact_name_txt;
	private EditText lxxx_send_contact_phone_txt;
	private EditText lxxx_send_contact_remark_txt;
	
	/**
	 * 是否公开与不公开isRead为1(是)  0(否)
	 */
	private int isRead;
	/**
	 * Set from the intent in initContent, and every later step reads it without a null check.
	 */
	private ContactSchoolItem schoolItem;

	/**
	 * Flag echoed back to the callback to recognise this control's single request.
	 */
	private final int server_flag = 17;
	private final String DEFAULT = "-1";

	@Override
	protected void onUserRecycle() {

	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {

	}

	@Override
	protected void onUserInit(View view) {
		initContent();
	}


	
	public void initContent() {
		schoolItem = (ContactSchoolItem) mBaseActivity.getIntent().getSerializableExtra("activity_params");
		// Without an item, none of the views are bound or given listeners, so the screen does not
		// react to input.
		if(schoolItem == null){
			return;
		}

		titleBack = (ImageView) mRootView.findViewById(R.id.lxxx_title_back);
		
		titleBack.setOnClickListener(this);
		rgSelector = (RadioGroup) mRootView.findViewById(R.id.lxxx_radiogroup);
		rgSelector.setOnCheckedChangeListener(this);
		rgSelectorGk = (RadioGroup) mRootView.findViewById(R.id.lxxx_radiogroup_gongkai);
		rgSelectorGk.setOnCheckedChangeListener(this);

		lxxx_send_contact_name_txt = (EditText) mRootView.findViewById(R.id.lxxx_send_contact_name_txt);
		lxxx_send_contact_phone_txt = (EditText) mRootView.findViewById(R.id.lxxx_send_contact_phone_txt);
		lxxx_send_contact_remark_txt = (EditText) mRootView.findViewById(R.id.lxxx_send_contact_remark_txt);
		lxxx_send_ok_btn = (Button) mRootView.findViewById(R.id.lxxx_send_ok_btn);
		lxxx_send_ok_btn.setOnClickListener(this);
		
		lxxx_send_canel_btn = (Button) mRootView.findViewById(R.id.lxxx_send_canel_btn);
		lxxx_send_canel_btn.setOnClickListener(this);

		// The fields start with the passed item's current values, so the user edits rather than
		// retypes them.
		lxxx_send_contact_name_txt.setText(schoolItem.getContactName());
		lxxx_send_contact_phone_txt.setText(schoolItem.getContactTel());
		lxxx_send_contact_remark_txt.setText(schoolItem.getContactComment());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.lxxx_send_canel_btn:
			mBaseActivity.finish();
			break;
		// The name is checked first, then the phone. Each blank field shows its own prompt and
		// breaks out before any request; the remark may be empty.
		case R.id.lxxx_send_ok_btn:
			if ((lxxx_send_contact_name_txt.getText().toString() == null || ""
					.equals(lxxx_send_contact_name_txt.getText()
							.toString()))) {
				Toast.makeText(
						mBaseActivity,
						mBaseActivity.getResources().getString(
								R.string.qsrlxr), Toast.LENGTH_SHORT)
						.show();
				break;
			} else if ((lxxx_send_contact_phone_txt.getText()
					.toString() == null || ""
					.equals(lxxx_send_contact_phone_txt.getText()
							.toString()))) {
				Toast.makeText(
						mBaseActivity,
						mBaseActivity.getResources().getString(
								R.string.qsrlxrdh),
						Toast.LENGTH_SHORT).show();
				break;
			}
			 postServer(DEFAULT);
			 break;
		
		case R.id.lxxx_title_back:
			mBaseActivity.finish();
			break;
		default:
			break;
		}
	}

	public void postServer(final String strImei) {
		AsynEntity asynEntity = new AsynEntity();
		// 设置显示该控件的activity
		asynEntity.setCurAct(mBaseActivity);
		// 设置加载方式
		asynEntity.setLoadType(AsynEntity.LoadingType.User);
		// 设置返回类型
		asynEntity.setBackType(BaseAsynResult.class);
		// 设置业务代码， 页面代码
		asynEntity.setBussinessCode("00010117");
		// 设置协议号
		asynEntity.setProtocolCode("0001");
		LXXXSendParam mLXXXSendParam = new LXXXSendParam();

		// The contact id is sent as a string built from the item's id.
		mLXXXSendParam.setContactId(schoolItem.getContactId() + "");
		mLXXXSendParam.setContactname(lxxx_send_contact_name_txt.getText().toString());
		mLXXXSendParam.setContacttel(lxxx_send_contact_phone_txt.getText().toString());
		mLXXXSendParam.setContactcomment(lxxx_send_contact_remark_txt.getText().toString());
		// isRead goes out as "1" or "0". If no visibility radio was chosen, it keeps the int
		// default 0 and is sent as "0".
		mLXXXSendParam.setIsRead(isRead + "");
		asynEntity.setUserValue(mLXXXSendParam);
		asynEntity.setFlag(server_flag);

		postServer(asynEntity);

	}

	/**
	 * Builds a one-element list with the three text fields and the cached school code. Unlike
	 * postServer, it sets no contact id and no isRead.
	 */
	public List<LXXXSendParam> postRequestParamList() {
		List<LXXXSendParam> requestParams = new ArrayList<LXXXSendParam>();
		LXXXSendParam mLXXXSendParam = new LXXXSendParam();
		mLXXXSendParam.setContactname(lxxx_send_contact_name_txt.getText()
				.toString());
		mLXXXSendParam.setContacttel(lxxx_send_contact_phone_txt.getText()
				.toString());
		mLXXXSendParam.setContactcomment(lxxx_send_contact_remark_txt
				.getText().toString());
		mLXXXSendParam.setSchoolcode(UserInfoCache.getInstance()
				.getSCHOOLCODE());
		requestParams.add(mLXXXSendParam);
		return requestParams;
	}

	public void postServer(AsynEntity asynEntity) {
		AsynServerManager.getInstance().postServer(asynEntity,
				new AsynCallBack() {
					@Override
					public void showLoading(int flag) {

					}

					@Override
					public void onServerSuc(Object paramObj, int flag) {
						// Only this control's flag clears the fields, but the activity finishes on
						// any success reported here.
						if (server_flag == flag) {
							BaseAsynResult baseAsynResult = (BaseAsynResult) paramObj;
							Toast.makeText(mBaseActivity, baseAsynResult.getDescription(), Toast.LENGTH_SHORT).show();
							lxxx_send_contact_name_txt.setText("");
							lxxx_send_contact_phone_txt.setText("");
							lxxx_send_contact_remark_txt.setText("");
						}
						mBaseActivity.finish();
					}

					@Override
					public AsynEntity.PromptType onException(int flag) {
						return AsynEntity.PromptType.Default;
					}

					@Override
					public AsynEntity.PromptType onEmpty(int flag) {
						return AsynEntity.PromptType.Default;
					}

					@Override
					public void hiddenLoading(int flag) {

					}

					@Override
					public void onServerComplete(int flag) {
					}
				});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.lxxx_radiobtn_left:
			// Choosing the left tab replaces this screen with LXXXNewActivity rather than
			// switching in place.
			Intent mIntent = new Intent(mBaseActivity, LXXXNewActivity.class);
			mBaseActivity.startActivity(mIntent);
			mBaseActivity.finish();
			break;
		case R.id.lxxx_radiobtn_left_gongkai:
			isRead = 1;
			break;
		case R.id.lxxx_radiobtn_right_bugongkai:
			isRead = 0;
			break;
		}
	}

	@Override
	public void onEventMainThread(Object event) {

	}
}
