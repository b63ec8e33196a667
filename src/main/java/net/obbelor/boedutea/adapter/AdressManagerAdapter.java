/*
 * Manages a list of saved addresses. In each row the user can make the address the default, edit
 * it, delete it, or tap the row to return it to the calling activity. Server calls are
 * asynchronous OkHttp GETs built from RepairUrl's base URL and the cached user UUID. Their
 * callbacks read the body on the callback thread and post UI work through runOnUiThread. Setting
 * the default changes local flags at once and asks reloadTool to refresh. Deleting removes the row
 * only after the server replies SUCCESS.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.NewAdressActivity;
import net.obbelor.boedutea.activity.RepairingActivity;
import net.obbelor.boedutea.data.ListViewReloadData;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.repair.AddressModel;
import net.obbelor.boedutea.repair.PostSucceedModel;
import net.obbelor.boedutea.repair.RepairUrl;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdressManagerAdapter extends BaseAdapter {
	/**
	 * Result code sent with a picked address; the caller must check for 3, which differs from
	 * Activity.RESULT_OK.
	 */
	protected static final int RESULT_OK = 3;
	private List<AddressModel> addressList;
	private Activity activity;
	private int mFlag;
	private int mSelect = 0;
	/**
	 * Must be assigned by the owner before a row's set-default area is clicked, since the click
	 * calls it without a null check.
	 */
	public ListViewReloadData reloadTool;
	/**
	 * Holds the most recent delete dialog so its buttons can dismiss it.
	 */
	AlertDialog alertDialog;

	public AdressManagerAdapter(Activity activity,
			List<AddressModel> addressList, int mFlag) {

		this.activity = activity;

		this.addressList = addressList;

		this.mFlag = mFlag;
	}

	@Override
	public int getCount() {
		return addressList.size();
	}

	@Override
	public Object getItem(int position) {
		return addressList.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder vh;
		// Captured by the listeners below, so each click acts on the model bound to this position.
		final AddressModel am = addressList.get(position);

		if (view == null) {
			view = LayoutInflater.from(activity).inflate(
					R.layout.activity_list_address, null);
			vh = new ViewHolder();
			vh.nameTV = (TextView) view.findViewById(R.id.linear_name);
			vh.phoneTV = (TextView) view.findViewById(R.id.linear_phone);
			vh.addressTV = (TextView) view.findViewById(R.id.linear_location);
			vh.imageTV = (TextView) view.findViewById(R.id.image_adress);
			vh.lyAddress = (LinearLayout) view
					.findViewById(R.id.linear_setAddress);
			vh.lyEdit = (LinearLayout) view.findViewById(R.id.linear_edit);
			vh.lyDelete = (LinearLayout) view.findViewById(R.id.linear_setDelete);
			vh.inputText = (TextView) view.findViewById(R.id.setAddress);

			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}

		// Listeners are re-set on each bind because recycled views would otherwise act on an
		// earlier position's address.
		vh.lyAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Clearing every flag and then setting the clicked one leaves exactly one default
				// locally. The request and the reload do not wait for the reply, so the local
				// flags stay as set whatever the server answers.
				for (AddressModel addressModel : addressList) {
					addressModel.setSelect(false);
				}
				addressList.get(position).setSelect(true);
				final int deleteId = am.getId();
				requestToChangeAddress(deleteId);
				reloadTool.reloadData();
			}
		});

		// Each text is set only when its field is not an empty string; an empty field leaves the
		// view's earlier text.
		if (!"".equals(am.getRequiredName())) {
			vh.nameTV.setText(am.getRequiredName());
		}

		if (!"".equals(am.getRequiredTelephone())) {
			vh.phoneTV.setText(am.getRequiredTelephone());
		}

		if (!"".equals(am.getPlaceNameComplete())) {
			// With both parts present the text is two lines, e.g. place "A" and detail "B" give
			// "A\nB"; without a detail only the place name is shown.
			if (!TextUtils.isEmpty(am.getDetailAddress())) {
				String txtAddress = am.getPlaceNameComplete() + "\n"
						+ am.getDetailAddress();
				vh.addressTV.setText(txtAddress);
			} else {
				vh.addressTV.setText(am.getPlaceNameComplete());
			}
		}

		if (am.isSelect()) {
			vh.inputText.setText("默认地址");
			vh.imageTV.setBackgroundResource(R.drawable.selected);
		} else {
			vh.inputText.setText("设为默认");
			vh.imageTV.setBackgroundResource(R.drawable.select);
		}

		vh.lyDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final int deleteId = am.getId();
				showDeleteDialog(deleteId, position);
			}
		});
		vh.lyEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the address fields as extras to the edit screen and finishes this
				// activity, so returning does not come back to this list.
				Intent intent = new Intent(activity, NewAdressActivity.class);
				intent.putExtra("name", am.getRequiredName());
				intent.putExtra("phone", am.getRequiredTelephone());
				intent.putExtra("detailAddress", am.getPlaceNameComplete());
				intent.putExtra("realAddress", am.getDetailAddress());
				intent.putExtra("currentId", am.getId());
				intent.putExtra("placeId", am.getPlaceId());
				activity.startActivity(intent);
				activity.finish();
			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The address goes into a Bundle under "RESULT", which is put in the intent as
				// "addressModel", then sent with result code 3 before finishing.
				Intent intent = new Intent(activity, RepairingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("RESULT", am);
				intent.putExtra("addressModel", bundle);
				activity.setResult(RESULT_OK, intent);
				activity.finish();
			}
		});

		return view;
	}

	static class ViewHolder {
		public TextView nameTV, phoneTV, addressTV, inputText,
				imageTV;
		public LinearLayout lyAddress, lyEdit, lyDelete;
	}

	protected FragmentManager getFragmentManager() {
		return null;
	}

	/**
	 * 根据Id请求网络修改默认地址
	 */
	public void requestToChangeAddress(int deleteId){
		RepairUrl repairUrl = new RepairUrl();
		String userUUID = UserInfoCache.getInstance().getUuID();
		// The user UUID and address id are added as query parameters.
		String url = repairUrl.getUrl() + "bems/mobile/commonPlace/setDefaultPlace?systemCode=bems&sysUserUuid=" + userUUID + "&id=" + deleteId;
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder()
				.get()
				.url(url)
				.build();
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity,"网络请求失败",Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				// The body is read here on the OkHttp callback thread because string() does
				// blocking I/O; only the UI work is posted to the main thread.
				final String responseStr = response.body().string();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A non-2xx reply shows nothing; a 2xx reply counts as success only when
						// its status equals "SUCCESS".
						if (response.isSuccessful()){
							PostSucceedModel succeedModel = new Gson().fromJson(responseStr, PostSucceedModel.class);
							if (succeedModel.getStatus().equals("SUCCESS")) {
								Toast.makeText(activity, succeedModel.getMessage(), Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(activity,"默认地点设置失败",Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

			}
		});
	}

	/**
	 * 根据移除position和情求网络来移除列表中的Item
	 */
	public void requestToDeleteAddress(int deleteId, int position){
		// The position argument is not used for removal; the id alone picks the row.
		RepairUrl repairUrl = new RepairUrl();
		String userUUID = UserInfoCache.getInstance().getUuID();

		String url = repairUrl.getUrl() + "bems/mobile/commonPlace/delete?systemCode=bems&sysUserUuid=" + userUUID + "&id=" + deleteId;
		// The row removed after success is found by its id, so it is the right one even if the
		// list has changed since the dialog opened.
		final int finalId = deleteId;
		OkHttpClient okHttpClient = new OkHttpClient();
		Request request = new Request.Builder()
				.get()
				.url(url)
				.build();
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity,"网络请求失败",Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onResponse(Call call, final Response response) throws IOException {
				final String responseStr = response.body().string();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (response.isSuccessful()){
							PostSucceedModel succeedModel = new Gson().fromJson(responseStr, PostSucceedModel.class);
							if (succeedModel.getStatus().equals("SUCCESS")) {
								// Linear search by id that removes the first match and stops; if
								// no row has the id, the list is unchanged.
								for (int i = 0; i < addressList.size(); i++) {
									if (addressList.get(i).getId() == finalId) {
										addressList.remove(i);
										break;
									}
								}
								// Refreshes the list only after the server confirmed the deletion.
								notifyDataSetChanged();
								Toast.makeText(activity, succeedModel.getMessage(), Toast.LENGTH_SHORT).show();
							}else {
								Toast.makeText(activity,"删除常用地点失败",Toast.LENGTH_SHORT).show();
							}
						}
					}
				});

			}
		});
	}

	/**
	 * 删除按钮弹出Dialog
	 */
	public void showDeleteDialog(final int deleteId, final int currentposition){
		// The dialog is shown before its window content is replaced, so the custom layout takes
		// the place of the AlertDialog's own content, and the buttons are then found in that
		// layout.
		alertDialog = new AlertDialog.Builder(activity).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		// 将自定义布局加载到dialog上
		window.setContentView(R.layout.repair_delete);
		// 去除dialog内边距
		window.getDecorView().setPadding(0, 0, 0, 0);
		// 使dialog位居中
		window.setGravity(Gravity.CENTER);
		window.getAttributes();

		alertDialog.setCanceledOnTouchOutside(true);
		// FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus; taps on its buttons
		// still work.
		alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

		TextView tvDelete = (TextView) window.findViewById(R.id.tv_delete);
		TextView tvCancel = (TextView) window.findViewById(R.id.cancle_delelte);

		tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog closes at once; the list changes later, in the request callback.
				requestToDeleteAddress(deleteId,currentposition);
				alertDialog.dismiss();
			}
		});

		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
	}

}
