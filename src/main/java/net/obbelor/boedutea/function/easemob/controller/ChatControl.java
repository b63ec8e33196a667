/*
 * Runs a one-to-one chat screen. onUserInit reads the chat partner from the "activity_params"
 * intent extra, sets up the title, the list of sent texts and the send button. onClick turns the
 * typed text into a text message, adds it to the SDK conversation and sends it. The sent text is
 * appended to the list only when the SDK reports success; on error a toast is shown instead. The
 * remaining lifecycle hooks do nothing.
 */
package net.obbelor.boedutea.function.easemob.controller;

import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * The chat with one user or group ("activity_params" of the starting intent): text messages typed
 * here are sent through the chat SDK and listed once it reports them sent.
 */
public class ChatControl extends BaseControl {

	private String toChatUsername;
	private EditText mInput;
	/**
	 * This is the adapter's backing list. It is only appended to on the UI thread, inside the
	 * send-success callback.
	 */
	private final List<String> mSent = new ArrayList<>();
	private ArrayAdapter<String> mAdapter;

	@Override
	protected void onUserInit(View rootView) {
		toChatUsername = mBaseActivity.getIntent().getStringExtra("activity_params");
		CommonTitleHolder title = new CommonTitleHolder();
		title.initTitle(mBaseActivity);
		title.setTitle(toChatUsername);
		title.setEventCB(new CommonTitleHolder.EventCB() {
			@Override
			public void clickLeft(View v) {
				mBaseActivity.finish();
			}

			@Override
			public void clickRight(View v) {
			}
		});
		mInput = (EditText) rootView.findViewById(R.id.chat_input);
		mAdapter = new ArrayAdapter<>(mBaseActivity, android.R.layout.simple_list_item_1, mSent);
		((ListView) rootView.findViewById(R.id.chat_list)).setAdapter(mAdapter);
		// The hosting activity is cast to View.OnClickListener, so an activity that does not
		// implement it fails here with a ClassCastException.
		rootView.findViewById(R.id.chat_send).setOnClickListener((View.OnClickListener) mBaseActivity);
	}

	public void onClick(View v) {
		if (v.getId() == R.id.chat_send) {
			// The text is captured before the input is cleared, so the success callback appends
			// exactly what was sent.
			final String text = mInput.getText().toString();
			// Empty input sends nothing, but whitespace-only text is not rejected.
			if (TextUtils.isEmpty(text)) {
				return;
			}
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.addBody(new TextMessageBody(text));
			message.setReceipt(toChatUsername);
			// The message is added to the local conversation before sending, whatever the outcome
			// of the send.
			EMChatManager.getInstance().getConversation(toChatUsername).addMessage(message);
			EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
				@Override
				public void onSuccess() {
					// SDK callbacks are posted to the UI thread because the adapter and its list
					// may only be changed there.
					mBaseActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mSent.add(text);
							mAdapter.notifyDataSetChanged();
						}
					});
				}

				@Override
				public void onError(int code, String error) {
					mBaseActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mBaseActivity, "消息发送失败", Toast.LENGTH_SHORT).show();
						}
					});
				}

				@Override
				public void onProgress(int progress, String status) {
				}
			});
			// The input is cleared as soon as the send is queued. If the send later fails, the
			// text is not restored.
			mInput.setText("");
		}
	}

	/** The SDK's extra panel (pictures, voice, files) can't be had: nothing to open. */
	public void more(View view) {
	}

	public boolean onBackPressed() {
		return false;
	}

	public boolean onNewIntent(Intent intent) {
		return true;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onEventMainThread(Object object) {
	}

	@Override
	protected void onUserRecycle() {
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
	}
}
